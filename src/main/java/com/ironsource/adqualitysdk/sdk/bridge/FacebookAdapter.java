/*
 * Describes the Facebook ads SDK to the bridge layer. It reports the SDK's name and key, gives
 * AdSettings as the class to look for, and builds a FacebookBridge from the key. The strings are
 * rebuilt by decode, a 16-round block decoder that uses this class's own key schedule and the
 * shared BlockCipherState fields under their lock. Every public method moves the static counters
 * branchSeed and branchState modulo 128, and in getSdkName their parity picks the decode
 * arguments.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import com.facebook.ads.AdSettings;

public final class FacebookAdapter extends ProviderBase {
    private static int branchState;
    private static int branchSeed = 1;
    /**
     * The round-key schedule for decode; it must hold at least 18 ints.
     */
    private static int[] keys = {};

    @Override
    public final String getSdkName() {
        // With branchSeed at 1, next is 20, which is even, so the flag is 1 and the first decode
        // call, with 27 as its base length, is taken.
        int next = branchSeed + 19;
        branchState = next % 128;
        String name = ((next % 2 != 0 ? 0 : 1) != 0
                ? decode(new int[]{},
                27 - TextUtils.getOffsetBefore("", 0))
                : decode(new int[]{},
                TextUtils.getOffsetBefore("", 1) + 15)).intern();
        int after = branchState + 11;
        branchSeed = after % 128;
        int parity = after % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        // Only the counters change here; the same class is returned on every call.
        int current = branchSeed;
        int next = current + 17;
        branchState = next % 128;
        int parity = next % 2;
        int after = current + 113;
        branchState = after % 128;
        int afterParity = after % 2;
        return AdSettings.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // The key is fetched before the counters are stepped, so getSdkKey's own updates come
        // first.
        FacebookBridge bridge = new FacebookBridge(getSdkKey());
        int next = branchState + 13;
        branchSeed = next % 128;
        int parity = next % 2;
        return bridge;
    }

    @Override
    public final String getSdkKey() {
        int next = branchState + 41;
        branchSeed = next % 128;
        int parity = next % 2;
        String name = decode(new int[]{},
                7 - android.os.Process.getGidForName("")).intern();
        int after = branchState + 75;
        branchSeed = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 0) {
            int trap = 41 / 0;
        }
        return name;
    }

    // Decodes a 16-round block-cipher encoded string and keeps the first length chars.
    private static String decode(int[] data, int length) {
        String result;
        // index, left and right are static fields of BlockCipherState and are shared across
        // adapters, so decoding holds that class's lock from start to finish.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Two chars come from each int, and data is read in pairs of ints, so it needs an even
            // length.
            char[] output = new char[data.length << 1];
            // Working on a clone keeps the reversals below from reordering keys.
            int[] roundKeys = keys.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < data.length) {
                block[0] = (char) (data[BlockCipherState.index] >> 16);
                block[1] = (char) data[BlockCipherState.index];
                block[2] = (char) (data[BlockCipherState.index + 1] >> 16);
                block[3] = (char) data[BlockCipherState.index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                // Running the rounds with reversed keys inverts an encoding done in forward key
                // order; the matching reversal after each block puts the order back for the next
                // one.
                BlockCipherState.reverseKeys(roundKeys);
                for (int round = 0; round < 16; round++) {
                    // left takes the round key, roundFunction of it is folded into right, and the
                    // halves then trade places.
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= roundKeys[round]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // The last round's swap is reversed, then the halves are finished with key 16 on
                // right and key 17 on left.
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ roundKeys[16];
                BlockCipherState.left ^= roundKeys[17];
                int outLeft = BlockCipherState.left;
                int outRight = BlockCipherState.right;
                block[0] = (char) (BlockCipherState.left >>> 16);
                block[1] = (char) BlockCipherState.left;
                block[2] = (char) (BlockCipherState.right >>> 16);
                block[3] = (char) BlockCipherState.right;
                BlockCipherState.reverseKeys(roundKeys);
                // The block lands at output positions 2*index to 2*index+3; for example, index 0
                // fills output[0] to output[3].
                output[BlockCipherState.index << 1] = block[0];
                output[(BlockCipherState.index << 1) + 1] = block[1];
                output[(BlockCipherState.index << 1) + 2] = block[2];
                output[(BlockCipherState.index << 1) + 3] = block[3];
                BlockCipherState.index += 2;
            }
            // The result is cut to length chars, which must not exceed the size of output.
            result = new String(output, 0, length);
        }
        return result;
    }
}
