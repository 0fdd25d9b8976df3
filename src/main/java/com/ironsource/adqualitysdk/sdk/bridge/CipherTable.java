package com.ironsource.adqualitysdk.sdk.bridge;

// The round-function table that IntTables.tableLookup reads (plain state, no key data).
public final class CipherTable {
    public static final CipherTable instance = new CipherTable();

    public final int[][] table = new int[4][256];
}
