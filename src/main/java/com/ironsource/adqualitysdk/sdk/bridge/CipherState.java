package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class CipherState {
    public static int index;
    public static int key;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static int feistel(int value) {
        return IntTables.tableLookup(value);
    }

    public static void reverse(int[] keys) {
        IntTables.reverse(keys);
    }
}
