package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class KeyedDecoderState {
    public static int index;
    public static final Object lock = new Object();
    public static int offset;

    public static char[] prepare(long mask, char[] text, int first) {
        return CharShuffler.shuffle(mask, text, first);
    }
}
