/*
 * Describes the Amazon ad SDK to the bridge layer. It reports the SDK's name and key, gives
 * DTBAdRequest as the class to look for, and builds an AmazonBidAdapter from the key. The name and
 * key are stored encoded and rebuilt on every call by decode, a 16-round block decoder that uses
 * BlockCipherState's shared fields under its lock. Each public method also moves two static
 * counters, branchSeed and branchState, modulo 128. The parity of each new value chooses which
 * decode arguments are used, so a result can depend on which calls came before it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.widget.ExpandableListView;

import com.amazon.device.ads.DTBAdRequest;

public final class AmazonAdapter extends ProviderBase {
    /**
     * Counters shared by all the public methods; a value taken modulo 128 always lies in 0..127,
     * and its parity picks a branch.
     */
    private static int branchState;
    private static int branchSeed = 1;
    private static int[] keys = {};

    @Override
    public final String getSdkName() {
        // With branchSeed at its starting value 1, next is 76, which is even, so the flag is 0 and
        // the decode call with 35 added to its length is taken.
        int next = branchSeed + 75;
        branchState = next % 128;
        String name = ((next % 2 != 0 ? 1 : 0) != 1
                ? decode(new int[]{}, ImageFormat.getBitsPerPixel(0) + 35)
                : decode(new int[]{}, ImageFormat.getBitsPerPixel(1) + 85)).intern();
        int after = branchSeed + 77;
        branchState = after % 128;
        int parity = after % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int current = branchState;
        int next = current + 49;
        branchSeed = next % 128;
        Class<DTBAdRequest> sdkClass;
        if ((next % 2 == 0 ? 84 : 10) != 10) {
            sdkClass = DTBAdRequest.class;
            int trap = 88 / 0;
        } else {
            sdkClass = DTBAdRequest.class;
        }
        current += 95;
        branchSeed = current % 128;
        int parity = current % 2;
        return sdkClass;
    }

    @Override
    public final BridgeBase createBridge() {
        // getSdkKey runs first and steps the counters itself, before this method updates
        // branchState.
        AmazonBidAdapter adapter = new AmazonBidAdapter(getSdkKey());
        int next = branchSeed + 111;
        branchState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            ((AmazonAdapter) null).superHashCode();
            throw null;
        }
        return adapter;
    }

    @Override
    public final String getSdkKey() {
        int next = branchSeed + 105;
        branchState = next % 128;
        // With branchSeed at 1, next is 106, which is even, so the choice is 22 and the second
        // decode call, of length 9 plus the group value, is used.
        return ((next % 2 != 0 ? 92 : 22) != 22
                ? decode(new int[]{},
                110 << ExpandableListView.getPackedPositionGroup(0L))
                : decode(new int[]{},
                ExpandableListView.getPackedPositionGroup(0L) + 9)).intern();
    }

    // Decodes a 16-round block-cipher encoded string and keeps the first length chars.
    private static String decode(int[] data, int length) {
        String result;
        // BlockCipherState keeps index, left and right in static fields that other decoders share,
        // so the whole pass runs under one lock.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each int holds two chars, so output is twice as long as data; data is read two ints
            // at a time and must have an even length.
            char[] output = new char[data.length << 1];
            // The schedule is cloned so the reversals below never touch keys itself; it must hold
            // at least 18 ints, 16 round keys plus two final ones.
            int[] roundKeys = keys.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < data.length) {
                block[0] = (char) (data[BlockCipherState.index] >> 16);
                block[1] = (char) data[BlockCipherState.index];
                block[2] = (char) (data[BlockCipherState.index + 1] >> 16);
                block[3] = (char) data[BlockCipherState.index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                // Reversing the schedule applies the round keys in the opposite order, which
                // undoes an encoding done in forward order; the second reversal at the end of the
                // block restores the order for the next block.
                BlockCipherState.reverseKeys(roundKeys);
                for (int round = 0; round < 16; round++) {
                    // One round: left is mixed with the round key, passed through roundFunction
                    // and folded into right, then the two halves swap.
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= roundKeys[round]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // The swap from the last round is undone, then keys 16 and 17 are applied to the
                // halves as a final step.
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
                // The ints at index and index+1 fill chars 2*index through 2*index+3, so index 2
                // writes output[4] to output[7].
                output[BlockCipherState.index << 1] = block[0];
                output[(BlockCipherState.index << 1) + 1] = block[1];
                output[(BlockCipherState.index << 1) + 2] = block[2];
                output[(BlockCipherState.index << 1) + 3] = block[3];
                BlockCipherState.index += 2;
            }
            // Only the first length chars are kept, which drops the padding in the last block;
            // length must not exceed the size of output.
            result = new String(output, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
