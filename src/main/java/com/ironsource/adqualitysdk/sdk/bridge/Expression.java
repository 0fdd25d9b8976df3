/*
 * Forms the base of the expression tree: each node keeps an optional source token and computes a
 * Variant through evaluate against a scope and function context. resolve keeps evaluating until
 * the result no longer wraps an expression, so a node may return another expression as a deferred
 * result. Helpers format values as text with separators and delimiters (concat) and report the
 * token's code or its description. Their constant text comes from a keyed 16-round block decoder
 * that runs under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public abstract class Expression {
    /**
     * The token may be null; depth then returns -1 and describe returns an empty string.
     */
    private SecureToken context;

    public Expression(SecureToken context) {
        this.context = context;
    }

    /**
     * Evaluates the current node in a loop. A null result is returned at once, a result wrapping
     * an Expression becomes the next node, and any other result ends the loop. For example, if A
     * yields a Variant wrapping B and B yields one holding 7, resolve returns the Variant of 7
     * after two evaluations.
     */
    public final Variant resolve(Scope scope, FunctionContext functionContext) {
        Expression current = this;
        Variant variant;
        while (true) {
            variant = current.evaluate(scope, functionContext);
            if ((variant != null ? 24 : 55) != 24) {
                return variant;
            }
            int i = stepIndex + 103;
            sequenceCounter = i % 128;
            if (i % 2 == 0) {
                boolean z = variant.getValue() instanceof Expression;
                throw null;
            }
            if ((variant.getValue() instanceof Expression ? 0 : 1) != 0) {
                break;
            }
            current = (Expression) variant.getValue();
            int i1 = sequenceCounter + 51;
            stepIndex = i1 % 128;
            int i2 = i1 % 2;
        }
        return variant;
    }

    /**
     * An implementation may return a Variant holding another Expression; callers that need a final
     * value go through resolve.
     */
    public abstract Variant evaluate(Scope scope, FunctionContext functionContext);

    /**
     * Joins the arguments into one string. A decoded separator goes before every item except the
     * first, and String items are wrapped in decoded delimiters. Other objects are appended
     * through StringBuilder, so null appears as "null". An empty argument list gives an empty
     * string.
     */
    static String concat(Object... objArr) {
        StringBuilder sb = new StringBuilder();
        int length = objArr.length;
        int isFirst = 1;
        for (int i = 0; i < length; i++) {
            Object obj = objArr[i];
            if (isFirst == 0) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                sb.append(decode(new int[]{-1911456258, -552860766}, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 2).intern());
            }
            if ((obj instanceof String ? 'H' : '\\') != 'H') {
                sb.append(obj);
            } else {
                int i2 = stepIndex + 77;
                sequenceCounter = i2 % 128;
                int i3 = i2 % 2;
                sb.append(decode(new int[]{1127817553, 1041476435}, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1).intern());
                sb.append(obj);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                sb.append(decode(new int[]{1127817553, 1041476435}, -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern());
                int i4 = stepIndex + 77;
                sequenceCounter = i4 % 128;
                int i5 = i4 % 2;
            }
            // Cleared after the first item, so only later items get the separator.
            isFirst = 0;
        }
        return sb.toString();
    }

    /**
     * Returns the token's code, or -1 when the node has no token.
     */
    public final int depth() {
        int i = stepIndex + 77;
        sequenceCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        SecureToken secureToken = this.context;
        if (secureToken != null) {
            int code = secureToken.getCode();
            int i1 = stepIndex + 117;
            sequenceCounter = i1 % 128;
            if ((i1 % 2 == 0 ? 0 : 1) == 0) {
                ((Expression) null).superHashCode();
                throw null;
            }
            return code;
        }
        return -1;
    }

    /**
     * Puts a decoded label in front of the token's text. A node without a token yields the empty
     * string rather than null.
     */
    public final String describe() {
        int i = sequenceCounter + 11;
        stepIndex = i % 128;
        int i2 = i % 2;
        if (this.context != null) {
            String description = decode(new int[]{934208546, 2118738711, -1323586065, -1072393250, 481675475, -442119901}, (ViewConfiguration.getTapTimeout() >> 16) + 11).intern() + this.context;
            int i3 = stepIndex + 123;
            sequenceCounter = i3 % 128;
            int i4 = i3 % 2;
            return description;
        }
        return "";
    }

    // Decodes an obfuscated string from pairs of 32-bit words.
    private static String decode(int[] data, int length) {
        // Reads data two ints at a time, and each int splits into two chars, so data must have an
        // even length or index + 1 runs past its end. The result keeps the first length of the 2 *
        // data.length chars; for example, two ints give four chars, and a length of 3 keeps three
        // of them.
        String result;
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            // The key table is cloned, so the per-block calls on keys work on a copy and keyTable
            // itself is never passed to them.
            int[] keys = (int[]) keyTable.clone();
            CipherState.index = 0;
            while (CipherState.index < data.length) {
                block[0] = (char) (data[CipherState.index] >> 16);
                block[1] = (char) data[CipherState.index];
                block[2] = (char) (data[CipherState.index + 1] >> 16);
                block[3] = (char) data[CipherState.index + 1];
                CipherState.left = (block[0] << 16) + block[1];
                CipherState.right = (block[2] << 16) + block[3];
                CipherState.reverse(keys);
                // Runs sixteen rounds. In each, the left half is XORed with that round's key,
                // passed through feistel and XORed into the right half, and then the halves swap.
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.feistel(CipherState.left ^= keys[round]) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // Undoes the last swap, then XORs the right half with keys[16] and the left half
                // with keys[17].
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                int leftWord = CipherState.left;
                int rightWord = CipherState.right;
                block[0] = (char) (CipherState.left >>> 16);
                block[1] = (char) CipherState.left;
                block[2] = (char) (CipherState.right >>> 16);
                block[3] = (char) CipherState.right;
                CipherState.reverse(keys);
                // Each block of two ints gives four chars starting at out[2 * index]. index steps
                // by 2, so the blocks land back to back.
                out[CipherState.index << 1] = block[0];
                out[(CipherState.index << 1) + 1] = block[1];
                out[(CipherState.index << 1) + 2] = block[2];
                out[(CipherState.index << 1) + 3] = block[3];
                CipherState.index += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private static int sequenceCounter = 1;

    /**
     * Holds 18 entries: 16 round keys and the two final XOR keys used after the last round.
     */
    private static int[] keyTable = {614414510, 128033353, -1197746589, 1695062711, -1604297409, -1166403222, -1926349827, -1037900132, -2082443192, -2009245347, -782889718, 2061279780, -19805320, -139598565, -1205322952, 2022977617, 407896300, -2139202467};

    private static int stepIndex;
}
