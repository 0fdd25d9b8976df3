/*
 * Supplies the remainder for ArithmeticExpression. calculate receives two numeric operands and
 * uses double arithmetic if either is a Double, long if either is a Long, and int otherwise.
 * getSymbol decodes its operator text via decodeString, a keyed stream routine whose running
 * position lives in the shared StreamDecoderState and is guarded by its lock. flowState and
 * flowCounter are static and shared; each call advances them, and their parity selects branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

/**
 * Computes the remainder of two numbers, using double, long or int arithmetic depending on the operand types.
 */
public final class ModuloOperator extends ArithmeticExpression {
    private static int flowState;
    private static long longMask;
    private static int flowCounter = 1;
    private static char charMask = '\uf7e0';
    private static int intMask;

    public ModuloOperator(Expression left, Expression right, SecureToken token) {
        super(left, right, token);
    }

    @Override
    public final Number calculate(Number left, Number right) {
        boolean leftIsDouble = left instanceof Double;
        int one = 1;
        // Double takes precedence: 7.5 % 2 gives 1.5 under Java's floating remainder, and a zero
        // divisor yields NaN rather than throwing.
        if ((!leftIsDouble ? 0 : 1) != 1 && !(right instanceof Double)) {
            // A left Long goes straight to the long remainder; otherwise the right operand's type
            // decides.
            if ((!(left instanceof Long) ? 54 : 36) != 36) {
                int step = flowState + 25;
                flowCounter = step % 128;
                int parity = step % 2;
                if ((right instanceof Long ? 1 : 0) != 1) {
                    // The int remainder keeps the sign of the dividend, so -7 % 3 is -1. A zero
                    // int divisor throws ArithmeticException.
                    Integer remainder = left.intValue() % right.intValue();
                    int nextStep = flowCounter + 41;
                    flowState = nextStep % 128;
                    if ((nextStep % 2 != 0 ? 0 : one) != 0) {
                        return remainder;
                    }
                    int trap = 58 / 0;
                    return remainder;
                }
            }
            // A zero long divisor also throws ArithmeticException. For example, Integer 10 and
            // Long 4 give long 2.
            return left.longValue() % right.longValue();
        }
        return left.doubleValue() % right.doubleValue();
    }

    @Override
    public final String getSymbol() {
        int step = flowCounter + 43;
        flowState = step % 128;
        // Both branches pass the same strings and differ only in how the offset and mask are
        // derived from platform calls.
        String name = ((step % 2 != 0 ? 18 : 52) != 18
                ? decodeString("\0\0\0\0", "\u4541", -1886176702 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (char) (16613 - TextUtils.indexOf("", '0')), "\u4258\u933a\ue68f\ua940")
                : decodeString("\0\0\0\0", "\u4541", (ViewConfiguration.getScrollBarFadeDuration() >>> 5) - 1886176702,
                (char) (2181 << TextUtils.indexOf("", '\u0017')), "\u4258\u933a\ue68f\ua940")).intern();
        int nextStep = flowState + 89;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) == 0) {
            throw null;
        }
        return name;
    }

    /**
     * Clones seed into key and initial into state, so the caller's arrays stay untouched. It folds
     * mask into key[0] and offset into state[2]. Then, for each position, it sets a key char to
     * (key * 32718 + state) mod 65535, carries the quotient into state, and XORs the result with
     * the input char and the static masks. seed and initial each need at least four chars.
     */
    private static String decodeString(String initial, String array, int offset, char mask, String seed) {
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        char[] encoded = (char[]) (array != null ? array.toCharArray() : array);
        char[] initialChars = (char[]) (initial != null ? initial.toCharArray() : initial);
        String result;
        // StreamDecoderState.index and value are shared statics, and the lock keeps decodes on
        // different threads from interleaving.
        synchronized (StreamDecoderState.lock) {
            char[] key = (char[]) seedChars.clone();
            char[] state = (char[]) initialChars.clone();
            key[0] = (char) (mask ^ key[0]);
            state[2] += (char) offset;
            int messageLength = encoded.length;
            char[] deChars = new char[messageLength];
            StreamDecoderState.index = 0;
            while (StreamDecoderState.index < messageLength) {
                int subScript = (StreamDecoderState.index + 2) % 4;
                int subScript2 = (StreamDecoderState.index + 3) % 4;
                StreamDecoderState.value = (char) ((key[StreamDecoderState.index % 4] * 32718 + state[subScript]) % 65535);
                state[subScript2] = (char) ((key[subScript2] * 32718 + state[subScript]) / 65535);
                key[subScript2] = StreamDecoderState.value;
                int position = StreamDecoderState.index;
                char encodedChar = encoded[StreamDecoderState.index];
                deChars[position] = (char) (int) (key[subScript2] ^ encodedChar ^ longMask ^ intMask ^ charMask);
                StreamDecoderState.index++;
            }
            result = new String(deChars);
        }
        return result;
    }
}
