/*
 * Implements equality for ComparisonExpression through three hooks. matchesComparison tests an int
 * difference, matchesStrings tests two strings, and matchesReferences tests object identity. The
 * static flowCounter and flowState are shared across all instances, are rewritten on every call,
 * and their parity picks branches. getSymbol decodes its text with decodeString, a 16-round
 * two-char block routine keyed by key0 through key3 and run under the shared TeaDecoderState lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.ExpandableListView;

public final class EqualityOperator extends ComparisonExpression {
    private static int flowCounter = 1;
    private static int flowState;
    private static char key3 = '\u6978';
    private static char key0 = '\u379f';
    private static char key1 = '\u4567';
    private static char key2 = '\u134c';

    public EqualityOperator(Expression left, Expression right, SecureToken token) {
        super(left, right, token);
    }

    @Override
    final boolean matchesComparison(int diff) {
        boolean result = false;
        // result starts false. Only the branch taken for a nonzero diff can set it to true, and
        // only when flowCounter + 43 is even.
        if ((diff != 0 ? 0 : 1) != 1) {
            int current = flowCounter;
            int step = current + 43;
            flowState = step % 128;
            if ((step % 2 != 0 ? 71 : 60) == 60) {
                result = true;
            }
            current += 43;
            flowState = current % 128;
            int parity = current % 2;
        }
        return result;
    }

    @Override
    final boolean matchesStrings(String lhs, String rhs) {
        int step = flowState + 27;
        flowCounter = step % 128;
        int parity = step % 2;
        // Strings are compared with equals, so content matters rather than identity. lhs must be
        // non-null, or the call throws NullPointerException.
        if ((!lhs.equals(rhs) ? 0 : 1) != 1) {
            int nextStep = flowState + 3;
            flowCounter = nextStep % 128;
            if ((nextStep % 2 == 0 ? 50 : 8) == 50) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    final boolean matchesReferences(Object lhs, Object rhs) {
        int step = flowCounter + 7;
        int state = step % 128;
        flowState = state;
        if ((step % 2 != 0 ? 1 : 0) == 1) {
            ((EqualityOperator) null).superHashCode();
            throw null;
        }
        // Operands compare by identity with ==, so two distinct objects with equal content give
        // false.
        if ((lhs != rhs ? 68 : 41) != 68) {
            return false;
        }
        state += 113;
        flowCounter = state % 128;
        int parity = state % 2;
        return true;
    }

    @Override
    public final String getSymbol() {
        int step = flowCounter + 51;
        flowState = step % 128;
        int parity = step % 2;
        // The length argument, 2 minus the packed position type of 0L, is the number of decoded
        // chars kept.
        String result = decodeString("\u7378\ue7ab", 2 - ExpandableListView.getPackedPositionType(0L)).intern();
        int nextStep = flowState + 53;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Works through the input two chars at a time, so the input length must be even. Each pair
     * goes through 16 rounds that subtract mixes of the other half; sum starts at 58224 and drops
     * by 40503 per round.
     */
    static private String decodeString(String array, int length) {
        char[] chars = (char[]) (array != null ? array.toCharArray() : array);
        String result;
        // TeaDecoderState.index is a shared static, and the lock keeps concurrent decodes from
        // overwriting it.
        synchronized (TeaDecoderState.lock) {
            char[] deChars = new char[chars.length];
            TeaDecoderState.index = 0;
            char[] buffer = new char[2];
            while (TeaDecoderState.index < chars.length) {
                buffer[0] = chars[TeaDecoderState.index];
                buffer[1] = chars[TeaDecoderState.index + 1];
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    char second = buffer[1];
                    char first = buffer[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + key0 ^ (first >>> 5) + key1));
                    buffer[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + key2;
                    buffer[0] = (char) (first - ((newSecond >>> 5) + key3 ^ mixed));
                    sum -= 40503;
                }
                deChars[TeaDecoderState.index] = buffer[0];
                deChars[TeaDecoderState.index + 1] = buffer[1];
                TeaDecoderState.index += 2;
            }
            // length must not exceed chars.length, or the String constructor throws.
            result = new String(deChars, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
