package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class DeltaDecoder {
    public static int counter;
    public static int current;
    public static int index;
    public static final Object lockObject = new Object();
    public static int mask;
    public static int previous;
}
