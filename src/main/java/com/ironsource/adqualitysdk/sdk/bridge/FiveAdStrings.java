/*
 * Supplies one provider's display name, key, class reference and bridge to callers of
 * ProviderBase. getSdkName and getSdkKey each run decodeFiveString on a string literal, and
 * createBridge hands the decoded key to a new FiveAdAdapter. The static counters stateIndex and
 * callIndex are shared by all four overrides and are advanced on each call. decodeFiveString holds
 * CharShuffler.lock while it uses CharShuffler's shared sequence fields, so decodes that take that
 * lock run one at a time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import com.five_corp.ad.FiveAd;

public final class FiveAdStrings extends ProviderBase {

    /**
     * stateIndex and callIndex stay within 0..127, because every update stores a non-negative sum
     * modulo 128.
     */
    private static int stateIndex;
    /**
     * decodeKey is passed to CharShuffler.shuffle and is also multiplied into every char's XOR
     * mask, so changing it changes every decoded result.
     */
    private static long decodeKey = -25198806006154210L;
    private static int callIndex = 1;

    @Override
    public final String getSdkName() {
        // With callIndex at its initial 1, next is 84 and stateIndex becomes 84.
        int next = callIndex + 83;
        stateIndex = next % 128;
        int parity = next % 2;
        String decodeFiveString = decodeFiveString("",
                ViewConfiguration.getTapTimeout() >> 16).intern();
        int next2 = stateIndex + 75;
        callIndex = next2 % 128;
        if ((next2 % 2 == 0 ? 92 : 87) != 87) {
            throw null;
        }
        return decodeFiveString;
    }

    @Override
    public final Class getSdkClass() {
        int next = stateIndex + 43;
        callIndex = next % 128;
        int parity = next % 2;
        Class<FiveAd> cls = FiveAd.class;
        int next2 = callIndex + 113;
        stateIndex = next2 % 128;
        int parity2 = next2 % 2;
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        // getSdkKey runs first, so its decode and counter updates finish before the adapter
        // exists.
        FiveAdAdapter fiveAdAdapter = new FiveAdAdapter(getSdkKey());
        int next = stateIndex + 107;
        callIndex = next % 128;
        int parity = next % 2;
        return fiveAdAdapter;
    }

    @Override
    public final String getSdkKey() {
        int next = stateIndex + 45;
        callIndex = next % 128;
        int parity = next % 2;
        String decodeFiveString = decodeFiveString("",
                ViewConfiguration.getPressedStateDuration() >> 16).intern();
        int next2 = callIndex + 79;
        stateIndex = next2 % 128;
        if ((next2 % 2 != 0 ? 1 : 0) == 1) {
            ((FiveAdStrings) null).superHashCode();
            throw null;
        }
        return decodeFiveString;
    }

    // Decodes an obfuscated string; the first four shuffled chars are the key block.
    private static String decodeFiveString(String target, int rotation) {
        // A null target reaches CharShuffler.shuffle as a null array.
        char[] charArray = target != null ? target.toCharArray() : null;
        String result;
        synchronized (CharShuffler.lock) {
            char[] shuffle = CharShuffler.shuffle(decodeKey, charArray, rotation);
            // Decoding starts at index 4 because positions 0..3 hold the key block, which is XORed
            // into later chars by position modulo 4.
            CharShuffler.sequenceB = 4;
            while (CharShuffler.sequenceB < shuffle.length) {
                CharShuffler.sequenceA = CharShuffler.sequenceB - 4;
                // For example, the char at index 6 is XORed with key char 2 and with 2 *
                // decodeKey, then truncated to 16 bits.
                shuffle[CharShuffler.sequenceB] = (char) (int) (shuffle[CharShuffler.sequenceB] ^ shuffle[CharShuffler.sequenceB % 4] ^ CharShuffler.sequenceA * decodeKey);
                CharShuffler.sequenceB++;
            }
            // The four key chars are dropped; a shuffled array shorter than four makes the count
            // negative and the String constructor throws.
            result = new String(shuffle, 4, shuffle.length - 4);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
