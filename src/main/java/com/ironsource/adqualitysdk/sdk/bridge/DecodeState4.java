package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class DecodeState4 {
    public static int count;
    public static int counter;
    public static int current;
    public static int index;
    public static int key;
    public static final Object lock = new Object();
    public static int pointer;
    public static int position;
    public static int previous;
    public static int shift;
    public static int shiftKey;
    public static int step;
    public static int xorKey;
}
