/*
 * Supplies subtraction for ArithmeticExpression. calculate uses double if either operand is a
 * Double, long if either is a Long, and int otherwise, and returns the boxed difference. getSymbol
 * decodes its operator text with decode, the same block routine as NonPositiveCondition's, working
 * on a copy of this class's own keySchedule under BlockDecoderState's lock. The static flowState
 * and flowCounter are shared by all instances and advanced on each call, and their parity chooses
 * which branch tests the right operand's type.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

/**
 * Subtracts two numbers, using double, long or int arithmetic depending on the operand types.
 */
public final class SubtractOperator extends ArithmeticExpression {
    private static int flowState;
    private static int flowCounter = 1;
    private static int[] keySchedule = new int[18];

    public SubtractOperator(Expression left, Expression right, SecureToken token) {
        super(left, right, token);
    }

    @Override
    public final Number calculate(Number left, Number right) {
        boolean leftIsDouble = left instanceof Double;
        int one = 1;
        // If the left operand is not a Double, the right operand's type decides next; a left
        // Double falls through to the double difference at the end.
        if ((!leftIsDouble ? 1 : 0) == 1) {
            int step = flowState + 87;
            int state = step % 128;
            flowCounter = state;
            if (step % 2 == 0) {
                boolean rightIsDouble = right instanceof Double;
                int trap = 20 / 0;
                if ((!rightIsDouble ? 0 : one) != 0) {
                    return left.doubleValue() - right.doubleValue();
                }
            } else if ((right instanceof Double ? 92 : 95) != 95) {
                // A Double on the right alone still forces double arithmetic, so Integer 5 minus
                // Double 0.5 gives 4.5.
                return left.doubleValue() - right.doubleValue();
            }
            // A Long on either side leads to the long difference; for example, Long 10 minus
            // Integer 3 is long 7.
            if (!(left instanceof Long)) {
                state += 85;
                flowState = state % 128;
                int parity = state % 2;
                if (!(right instanceof Long)) {
                    // int subtraction wraps, so Integer.MIN_VALUE - 1 yields Integer.MAX_VALUE,
                    // and the result is boxed as an Integer.
                    Integer difference = left.intValue() - right.intValue();
                    int nextStep = flowCounter + 99;
                    flowState = nextStep % 128;
                    if (nextStep % 2 != 0) {
                        throw null;
                    }
                    return difference;
                }
            }
            // long arithmetic avoids int overflow for Long operands but still wraps at the long
            // bounds.
            return left.longValue() - right.longValue();
        }
        return left.doubleValue() - right.doubleValue();
    }

    @Override
    public final String getSymbol() {
        int step = flowState + 39;
        flowCounter = step % 128;
        int parity = step % 2;
        String symbol = decode(new int[]{1702402344, -1659312815}, TextUtils.indexOf("", "", 0, 0) + 1).intern();
        int nextStep = flowState + 91;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 46 : 1) != 46) {
            int trap = 33 / 0;
        }
        return symbol;
    }

    /**
     * Each pair of ints becomes a 64-bit block, which passes through 16 rounds using keys 0 to 15
     * and roundFunction. The halves are then XORed with keys 16 and 17 and written back as four
     * chars. The input length must be even, and the output holds twice as many chars as ints
     * before it is cut to length.
     */
    private static String decode(int[] encoded, int length) {
        String result;
        // BlockDecoderState.index, left and right are shared statics, so the lock keeps concurrent
        // decodes from corrupting each other.
        synchronized (BlockDecoderState.lock) {
            char[] block = new char[4];
            char[] decoded = new char[encoded.length << 1];
            // The clone means permute never receives the static keySchedule array itself.
            int[] keys = (int[]) keySchedule.clone();
            BlockDecoderState.index = 0;
            while (BlockDecoderState.index < encoded.length) {
                block[0] = (char) (encoded[BlockDecoderState.index] >> 16);
                block[1] = (char) encoded[BlockDecoderState.index];
                block[2] = (char) (encoded[BlockDecoderState.index + 1] >> 16);
                block[3] = (char) encoded[BlockDecoderState.index + 1];
                BlockDecoderState.left = (block[0] << 16) + block[1];
                BlockDecoderState.right = (block[2] << 16) + block[3];
                BlockDecoderState.permute(keys);
                for (int round = 0; round < 16; round++) {
                    BlockDecoderState.right = BlockDecoderState.roundFunction(BlockDecoderState.left ^= keys[round]) ^ BlockDecoderState.right;
                    int swap = BlockDecoderState.left;
                    BlockDecoderState.left = BlockDecoderState.right;
                    BlockDecoderState.right = swap;
                }
                int swap = BlockDecoderState.left;
                BlockDecoderState.left = BlockDecoderState.right;
                BlockDecoderState.right = swap;
                BlockDecoderState.right = swap ^ keys[16];
                BlockDecoderState.left ^= keys[17];
                int leftHalf = BlockDecoderState.left;
                int rightHalf = BlockDecoderState.right;
                block[0] = (char) (BlockDecoderState.left >>> 16);
                block[1] = (char) BlockDecoderState.left;
                block[2] = (char) (BlockDecoderState.right >>> 16);
                block[3] = (char) BlockDecoderState.right;
                BlockDecoderState.permute(keys);
                decoded[BlockDecoderState.index << 1] = block[0];
                decoded[(BlockDecoderState.index << 1) + 1] = block[1];
                decoded[(BlockDecoderState.index << 1) + 2] = block[2];
                decoded[(BlockDecoderState.index << 1) + 3] = block[3];
                BlockDecoderState.index += 2;
            }
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
