package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class TeaCipherState {
    public static int index;
    public static final Object lock = new Object();
}
