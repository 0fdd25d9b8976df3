package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class BlockDecoder {
    public static final Object LOCK = new Object();
    public static int left;
    public static int position;
    public static int right;

    public static void permuteKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    public static int roundFunction(int value) {
        return IntTables.tableLookup(value);
    }
}
