package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class CharChainState {
    public static final Object LOCK = new Object();
    public static int count;
    public static int current;
    public static int key;
    public static int position;
    public static int previous;
}
