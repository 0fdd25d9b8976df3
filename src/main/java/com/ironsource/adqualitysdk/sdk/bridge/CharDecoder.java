package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class CharDecoder {
    public static final Object LOCK = new Object();
    public static int position;
}
