package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class BlockCipherState {
    public static final Object LOCK = new Object();
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static void prepareKey(int[] keys) {
        IntTables.reverse(keys);
    }

    public static void reverseKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    public static int round(int value) {
        return IntTables.tableLookup(value);
    }

    public static int roundFunction(int value) {
        return IntTables.tableLookup(value);
    }
}
