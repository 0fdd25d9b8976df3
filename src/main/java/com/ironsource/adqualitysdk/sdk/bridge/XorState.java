package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class XorState {
    public static int index;
    public static int key;
    public static final Object lock = new Object();
}
