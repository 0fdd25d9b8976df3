/*
 * Holds shared static scratch fields guarded by lock, along with an in-place int array reversal
 * and a lookup that mixes four byte-indexed tables of CipherTable.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class IntTables {

    public static final Object lock;
    public static int index;
    public static int previous;
    public static int count;
    public static int counterA;
    public static int counterB;
    public static int counterC;
    public static int left;
    public static int right;

    
    static {
        lock = new Object();
    }

    
    /**
     * Swaps each element in the first half with its mirror. For an odd length the middle element
     * stays put, and an empty array is left unchanged.
     */
    public static void reverse(int[] symbols) {
        for (int i = 0; i < symbols.length / 2; i++) {
            int temp = symbols[i];
            symbols[i] = symbols[symbols.length - i - 1];
            symbols[symbols.length - i - 1] = temp;
        }
    }

    
    /**
     * Splits i into four bytes from most to least significant. The first two table entries are
     * added, the third is XORed in and the fourth is added. Using >>> 24 keeps the top index
     * within 0..255.
     */
    public static int tableLookup(int i) {
        CipherTable cipherTable = CipherTable.instance;
        return (((cipherTable.table[0][i >>> 24] + cipherTable.table[1][(i >>> 16) & 255]) ^ cipherTable.table[2][(i >>> 8) & 255]) + cipherTable.table[3][i & 255]);
    }


    public static int mix(int value) {
        return tableLookup(value);
    }

}
