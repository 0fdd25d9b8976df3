/*
 * Implements a short-circuit or. The right operand is resolved only when toBoolean reports the
 * left value as false, and the chosen Variant itself is returned rather than a boolean. The static
 * flowCounter and flowState are shared by all instances and advanced on each call. getSymbol
 * decodes its text through decodeString, which combines CharShuffler with the static xorKey while
 * holding CharShuffler's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.ExpandableListView;

/**
 * Logical or: yields the left value when it is truthy, otherwise evaluates and yields the right value.
 */
public final class LogicalOrOperator extends BinaryNode {

    private static long xorKey = -1379611606905944099L;
    private static int flowCounter = 1;
    private static int flowState;

    public LogicalOrOperator(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext functionContext) {
        int step = flowCounter + 119;
        flowState = step % 128;
        int parity = step % 2;
        Variant lhs = getLhs().resolve(scope, functionContext);
        // When the left value is truthy, the right operand is never resolved, so none of its
        // effects occur.
        if ((lhs.toBoolean() ? 0 : 1) != 0) {
            Variant rhs = getRhs().resolve(scope, functionContext);
            int nextStep = flowCounter + 7;
            flowState = nextStep % 128;
            if ((nextStep % 2 != 0 ? 27 : 57) != 57) {
                ((LogicalOrOperator) null).superHashCode();
                throw null;
            }
            return rhs;
        }
        int nextStep = flowCounter + 71;
        flowState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 90 / 0;
        }
        // The original left Variant is returned unchanged, not converted to a boolean.
        return lhs;
    }

    @Override
    public final String getSymbol() {
        int step = flowState + 69;
        flowCounter = step % 128;
        // The parity of step chooses which getPackedPositionType expression supplies the length
        // argument.
        String result = decodeString("\u9d5e\u9d22\u0f2d\ubd73\u9179\u888c",
                (step % 2 == 0 ? 1 : 0) != 0 ? ExpandableListView.getPackedPositionType(1L) + 0
                : ExpandableListView.getPackedPositionType(0L) + 1).intern();
        int nextStep = flowCounter + 83;
        flowState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) == 1) {
            ((LogicalOrOperator) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * CharShuffler.shuffle builds a working array from the key, the input and the length. Its
     * first four chars act as a rolling key: each later char is XORed with chars[index % 4] and
     * with (index - 4) * xorKey. The returned string skips those four chars, so it is chars.length
     * - 4 long.
     */
    private static String decodeString(String array, int length) {
        char[] encoded = (char[]) (array != null ? array.toCharArray() : array);
        String result;
        // CharShuffler.index and offset are shared statics, and holding the lock keeps concurrent
        // decodes from overwriting them.
        synchronized (CharShuffler.lock) {
            char[] chars = CharShuffler.shuffle(xorKey, encoded, length);
            CharShuffler.index = 4;
            while (CharShuffler.index < chars.length) {
                CharShuffler.offset = CharShuffler.index - 4;
                chars[CharShuffler.index] = (char) (int) (chars[CharShuffler.index] ^ chars[CharShuffler.index % 4] ^ CharShuffler.offset * xorKey);
                CharShuffler.index++;
            }
            result = new String(chars, 4, chars.length - 4);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
