/*
 * Supplies the less-than-or-equal-to-zero test for IntCondition through matchesComparison.
 * getSymbol decodes its text with decode, a 16-round Feistel-style routine over pairs of ints.
 * decode works on a copy of keySchedule and uses BlockDecoderState's permute and roundFunction
 * under that class's lock. The static counters are shared across instances and stepped on every
 * call, and their parity picks branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class NonPositiveCondition extends IntCondition {
    private static int flowState;
    private static int flowCounter = 1;
    private static int[] keySchedule = new int[18];

    public NonPositiveCondition(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    @Override
    final boolean matchesComparison(int diff) {
        int step = flowCounter + 45;
        int state = step % 128;
        flowState = state;
        if ((step % 2 != 0 ? 78 : 86) != 86) {
            ((NonPositiveCondition) null).superHashCode();
            throw null;
        }
        // For example, diffs of 0 and -2 return true, and 1 returns false.
        if ((diff <= 0 ? 0 : 1) != 0) {
            state += 107;
            flowCounter = state % 128;
            int parity = state % 2;
            return false;
        }
        return true;
    }

    @Override
    public final String getSymbol() {
        int step = flowState + 125;
        flowCounter = step % 128;
        int parity = step % 2;
        // getThreadPriority(0) reads the calling thread's priority. For the standard -20 to 19
        // range, adding 20 and shifting right by 6 leaves 0, so the length is 2.
        String symbol = decode(new int[]{1953106819, -1523338065}, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2)
                .intern();
        int nextStep = flowState + 123;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 1) {
            int trap = 18 / 0;
        }
        return symbol;
    }

    /**
     * Each pair of ints forms one 64-bit block, split into left and right halves, so
     * encoded.length must be even. The output holds two chars per input int before it is cut to
     * length.
     */
    private static String decode(int[] encoded, int length) {
        String result;
        synchronized (BlockDecoderState.lock) {
            char[] block = new char[4];
            char[] decoded = new char[encoded.length << 1];
            // Cloning means permute receives a working copy rather than the static keySchedule
            // array itself.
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
                    // In each round, the left half is XORed with keys[round] and passed through
                    // roundFunction, the result is folded into the right half, and then the halves
                    // swap.
                    BlockDecoderState.right = BlockDecoderState.roundFunction(BlockDecoderState.left ^= keys[round]) ^ BlockDecoderState.right;
                    int swap = BlockDecoderState.left;
                    BlockDecoderState.left = BlockDecoderState.right;
                    BlockDecoderState.right = swap;
                }
                // This swap undoes the last round's swap before keys[16] and keys[17] are XORed
                // into the halves.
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
                // Each block is written at index * 2, and index advances by 2, so successive
                // blocks fill chars 0–3, 4–7 and so on.
                decoded[BlockDecoderState.index << 1] = block[0];
                decoded[(BlockDecoderState.index << 1) + 1] = block[1];
                decoded[(BlockDecoderState.index << 1) + 2] = block[2];
                decoded[(BlockDecoderState.index << 1) + 3] = block[3];
                BlockDecoderState.index += 2;
            }
            // length must not exceed decoded.length, or the String constructor throws.
            result = new String(decoded, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
