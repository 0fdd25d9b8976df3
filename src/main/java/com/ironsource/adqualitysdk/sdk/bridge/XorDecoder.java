package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class XorDecoder {
    public static final Object lockObject = new Object();
    public static int sequenceA;
    public static int sequenceB;

    public static char[] shuffle(long mask, char[] text, int first) {
        return CharShuffler.shuffle(mask, text, first);
    }
}
