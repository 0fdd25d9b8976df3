/*
 * Gives the bridge layer an SDK name and key decoded at call time, the class constant imported
 * above, and a VersionConfig built around the decoded key. decode treats each pair of ints as a
 * 64-bit block and runs it through 16 keyed rounds. Each block turns into four chars, and the text
 * is cut to the requested length. The public overrides also step the static counters stepCount and
 * stepState modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;

public final class VersionProvider extends ProviderBase {
    private static int stepCount = 1;
    private static int stepState;
    private static int[] keyTable = {};

    @Override
    public final String getSdkName() {
        int step = stepCount + 19;
        stepState = step % 128;
        int parity = step % 2;
        String name = decode(new int[]{},
                28 - TextUtils.getCapsMode("", 0, 0)).intern();
        int next = stepState + 111;
        stepCount = next % 128;
        int nextParity = next % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = stepCount + 119;
        int state = step % 128;
        stepState = state;
        Class<AppLovinSdk> target;
        if ((step % 2 != 0 ? 85 : 2) != 2) {
            target = AppLovinSdk.class;
            int fault = 76 / 0;
        } else {
            target = AppLovinSdk.class;
        }
        state += 99;
        stepCount = state % 128;
        int parity = state % 2;
        return target;
    }

    @Override
    public final BridgeBase createBridge() {
        VersionConfig bridge = new VersionConfig(getSdkKey());
        int step = stepState + 111;
        stepCount = step % 128;
        int parity = step % 2;
        return bridge;
    }

    @Override
    public final String getSdkKey() {
        int step = stepCount + 41;
        stepState = step % 128;
        int parity = step % 2;
        int[] encoded = {};
        float minVolume = AudioTrack.getMinVolume();
        // The char count kept is 8 plus the sign of AudioTrack's minimum volume.
        String name = decode(encoded, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8).intern();
        int next = stepCount + 21;
        stepState = next % 128;
        int nextParity = next % 2;
        return name;
    }

    /**
     * Decodes a string block by block with a 16-round cipher keyed by the key table.
     */
    private static String decode(int[] encoded, int length) {
        String result;
        synchronized (BlockDecoderState.lock) {
            char[] block = new char[4];
            char[] decoded = new char[encoded.length << 1];
            // The rounds use a copy of keyTable, so reversing it never alters the static table;
            // the table needs at least 18 entries, for 16 rounds plus two final keys.
            int[] keys = keyTable.clone();
            BlockDecoderState.index = 0;
            while (BlockDecoderState.index < encoded.length) {
                // Each int is split into high and low 16 bits and put back together, so 0x00010002
                // gives chars 1 and 2, and left becomes 65538.
                block[0] = (char) (encoded[BlockDecoderState.index] >> 16);
                block[1] = (char) encoded[BlockDecoderState.index];
                block[2] = (char) (encoded[BlockDecoderState.index + 1] >> 16);
                block[3] = (char) encoded[BlockDecoderState.index + 1];
                BlockDecoderState.left = (block[0] << 16) + block[1];
                BlockDecoderState.right = (block[2] << 16) + block[3];
                // reverse is applied to keys once before the rounds and once after each block, so
                // every block starts from the same key order.
                BlockDecoderState.reverse(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round xors left with that round's key, xors right with tableLookup of
                    // the new left, and then swaps the halves.
                    BlockDecoderState.right = BlockDecoderState.tableLookup(BlockDecoderState.left ^= keys[round]) ^ BlockDecoderState.right;
                    int swap = BlockDecoderState.left;
                    BlockDecoderState.left = BlockDecoderState.right;
                    BlockDecoderState.right = swap;
                }
                // The last round's swap is undone before keys[16] and keys[17] are xored into
                // right and left.
                int held = BlockDecoderState.left;
                BlockDecoderState.left = BlockDecoderState.right;
                BlockDecoderState.right = held;
                BlockDecoderState.right = held ^ keys[16];
                BlockDecoderState.left ^= keys[17];
                int leftValue = BlockDecoderState.left;
                int rightValue = BlockDecoderState.right;
                block[0] = (char) (BlockDecoderState.left >>> 16);
                block[1] = (char) BlockDecoderState.left;
                block[2] = (char) (BlockDecoderState.right >>> 16);
                block[3] = (char) BlockDecoderState.right;
                BlockDecoderState.reverse(keys);
                // The block at int index i fills chars 2i to 2i+3, so the pair at index 2 fills
                // chars 4 to 7; encoded must hold an even number of ints.
                decoded[BlockDecoderState.index << 1] = block[0];
                decoded[(BlockDecoderState.index << 1) + 1] = block[1];
                decoded[(BlockDecoderState.index << 1) + 2] = block[2];
                decoded[(BlockDecoderState.index << 1) + 3] = block[3];
                BlockDecoderState.index += 2;
            }
            // The output holds two chars per input int, and length must not exceed that, or the
            // String constructor throws.
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
