/*
 * Answers the bridge layer's questions about one ad SDK. It gives the SDK's name and key, the
 * HyBid class used to detect it, and a HyBidDescriptor bridge seeded with the key. Both strings
 * come from decode, a 16-round Feistel block decipher that works on shared BlockCipherState fields
 * under that class's lock. Each getter also steps the static sequence and parity counters modulo
 * 128, and their low bit picks which argument set decode receives.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import net.pubnative.lite.sdk.HyBid;

public final class HyBidNameProvider extends ProviderBase {
    /**
     * sequence and parity are written modulo 128 on each call, so they stay in 0..127; their
     * odd/even value only steers branches.
     */
    private static int sequence;
    private static int parity = 1;
    private static int[] keySchedule = {};

    @Override
    public final String getSdkName() {
        // Both branches pass the same data array and differ only in the length that decode keeps.
        int i = sequence + 51;
        parity = i % 128;
        String str = (i % 2 != 0
                ? decode(new int[]{}, ViewConfiguration.getScrollBarSize() % 24 + 118)
                : decode(new int[]{}, 28 - (ViewConfiguration.getScrollBarSize() >> 8))).intern();
        int next = parity + 81;
        sequence = next % 128;
        int branch = next % 2;
        return str;
    }

    @Override
    public final Class getSdkClass() {
        int i = sequence;
        int next = i + 1;
        parity = next % 128;
        Class<HyBid> cls;
        if (next % 2 == 0) {
            cls = HyBid.class;
            int fault = 39 / 0;
        } else {
            cls = HyBid.class;
        }
        i += 53;
        parity = i % 128;
        int branch = i % 2;
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        // The key is decoded afresh each time a bridge is built, since getSdkKey caches nothing.
        HyBidDescriptor hyBidDescriptor = new HyBidDescriptor(getSdkKey());
        int i = sequence + 3;
        parity = i % 128;
        int branch = i % 2;
        return hyBidDescriptor;
    }

    @Override
    public final String getSdkKey() {
        int i = sequence + 11;
        parity = i % 128;
        return (i % 2 == 0
                ? decode(new int[]{}, ExpandableListView.getPackedPositionType(0L) + 117)
                : decode(new int[]{}, 9 - ExpandableListView.getPackedPositionType(0L))).intern();
    }

    // Deciphers the packed blocks with a 16-round Feistel network and keeps the first length chars.
    private static String decode(int[] data, int length) {
        String result;
        // The lock is needed because index, left and right are static fields shared by every
        // caller of this decipher.
        synchronized (BlockCipherState.LOCK) {
            char[] block = new char[4];
            char[] output = new char[data.length << 1];
            // prepareKey works on this clone, never on keySchedule itself.
            int[] key = keySchedule.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < data.length) {
                // Each pair of ints is one 64-bit block, so data must hold an even count. The
                // halves of data[i] and data[i+1] become four 16-bit chars, then two 32-bit
                // halves; for example 0x00410042 gives block[0]=0x41 and block[1]=0x42.
                block[0] = (char) (data[BlockCipherState.index] >> 16);
                block[1] = (char) data[BlockCipherState.index];
                block[2] = (char) (data[BlockCipherState.index + 1] >> 16);
                block[3] = (char) data[BlockCipherState.index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                BlockCipherState.prepareKey(key);
                for (int r = 0; r < 16; r++) {
                    // A round xors left with subkey key[r], passes it through round, xors that
                    // into right, then swaps the halves.
                    BlockCipherState.right = BlockCipherState.round(BlockCipherState.left ^= key[r]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // This undoes the last round's swap, then applies the final subkeys key[16] and
                // key[17] to the two halves.
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ key[16];
                BlockCipherState.left ^= key[17];
                int leftOut = BlockCipherState.left;
                int rightOut = BlockCipherState.right;
                block[0] = (char) (BlockCipherState.left >>> 16);
                block[1] = (char) BlockCipherState.left;
                block[2] = (char) (BlockCipherState.right >>> 16);
                block[3] = (char) BlockCipherState.right;
                BlockCipherState.prepareKey(key);
                // Each block gives four chars at offset index<<1, so output holds twice as many
                // chars as data has ints.
                output[BlockCipherState.index << 1] = block[0];
                output[(BlockCipherState.index << 1) + 1] = block[1];
                output[(BlockCipherState.index << 1) + 2] = block[2];
                output[(BlockCipherState.index << 1) + 3] = block[3];
                BlockCipherState.index += 2;
            }
            // Chars past length are dropped, and length above data.length*2 makes the String
            // constructor throw.
            result = new String(output, 0, length);
        }
        return result;
    }
}
