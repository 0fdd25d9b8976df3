/*
 * Holds only static int fields and one static lock object, with no methods. Every user in the
 * process therefore shares a single copy of each value, and a value one user writes is seen by the
 * next user.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state shared by the string decoders of the classes that use it (plain state, no key data).
public final class CipherCore {
    public static int aCol;
    public static int aRow;
    public static int bCol;
    public static int bRow;
    public static int char1;
    public static int char2;
    public static int charA;
    public static int charB;
    public static int col1;
    public static int col2;
    public static int colA;
    public static int colB;
    public static int column1;
    public static int column2;
    public static int first;
    public static int firstChar;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    /**
     * Being static final, this is the same object for every caller. Synchronizing on it is what
     * can keep two users of the shared fields above from interleaving.
     */
    public static final Object lock = new Object();
    public static int row1;
    public static int row2;
    public static int rowA;
    public static int rowB;
    public static int second;
    public static int secondChar;
    public static int secondColumn;
    public static int secondRow;
}
