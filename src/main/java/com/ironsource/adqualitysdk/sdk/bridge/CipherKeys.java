package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class CipherKeys {
    public static int current;
    public static int index;
    public static char keyChar;
    public static final Object lock = new Object();
    public static int mixed;
    public static int temp;
    public static int value;
}
