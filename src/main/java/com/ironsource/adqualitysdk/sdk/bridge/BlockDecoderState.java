package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class BlockDecoderState {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static void permute(int[] keys) {
        IntTables.reverse(keys);
    }

    public static void reverse(int[] keys) {
        IntTables.reverse(keys);
    }

    public static int roundFunction(int value) {
        return IntTables.tableLookup(value);
    }

    public static int tableLookup(int value) {
        return IntTables.tableLookup(value);
    }
}
