/*
 * Supplies the strictly-negative test for IntCondition: matchesComparison receives an int
 * difference and reports whether it is below zero. The static counters are shared across
 * instances, advanced on each call, and their parity chooses branches. getSymbol decodes its text
 * with decode, which is the same 16-round two-char block routine as EqualityOperator's but uses
 * this class's key0 through key3 under the shared TeaDecoderState lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

public final class NegativeCondition extends IntCondition {
    private static int flowCounter = 1;
    private static char key1 = '\u99ca';
    private static char key0 = '\udb17';
    private static int flowState;
    private static char key2 = '\u6d35';
    private static char key3 = '\udab9';

    public NegativeCondition(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    @Override
    final boolean matchesComparison(int diff) {
        int step = flowCounter + 119;
        int state = step % 128;
        flowState = state;
        int parity = step % 2;
        int zero = 0;
        // For example, a diff of -3 takes this branch, while 0 and 5 fall through to false.
        if ((diff < 0 ? 1 : 0) != 0) {
            state += 95;
            int current = flowCounter = state % 128;
            int nextParity = state % 2;
            int nextStep = current + 117;
            flowState = nextStep % 128;
            if ((nextStep % 2 != 0 ? 1 : zero) == 1) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String getSymbol() {
        int step = flowCounter + 117;
        flowState = step % 128;
        // Both branches decode the same input. Color.red of 1 and of 0 are both 0, so either
        // branch asks for length 1.
        String symbol = ((step % 2 != 0 ? 1 : 0) != 0 ? decode("\u241a\u441e", 1 >>> Color.red(1))
                : decode("\u241a\u441e", 1 - Color.red(0))).intern();
        int nextStep = flowCounter + 57;
        flowState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 65 : 6) != 6) {
            ((NegativeCondition) null).superHashCode();
            throw null;
        }
        return symbol;
    }

    /**
     * Reads the input two chars at a time, so its length must be even. Each pair runs 16 rounds
     * with sum starting at 58224 and falling by 40503 per round, and only the first length chars
     * are kept.
     */
    private static String decode(String encoded, int length) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        // TeaDecoderState.index is shared across classes, and the lock keeps concurrent decodes
        // apart.
        synchronized (TeaDecoderState.lock) {
            char[] decoded = new char[chars.length];
            TeaDecoderState.index = 0;
            char[] pair = new char[2];
            while (TeaDecoderState.index < chars.length) {
                pair[0] = chars[TeaDecoderState.index];
                pair[1] = chars[TeaDecoderState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + key0 ^ (first >>> 5) + key1));
                    pair[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + key2;
                    pair[0] = (char) (first - ((newSecond >>> 5) + key3 ^ mixed));
                    sum -= 40503;
                }
                decoded[TeaDecoderState.index] = pair[0];
                decoded[TeaDecoderState.index + 1] = pair[1];
                TeaDecoderState.index += 2;
            }
            result = new String(decoded, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
