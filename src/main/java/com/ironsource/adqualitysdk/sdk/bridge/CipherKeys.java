package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class CipherKeys {
    public static char current;
    public static int index;
    public static char keyChar;
    public static final Object lock = new Object();
    public static char mixed;
    public static char temp;
    public static char value;
}
