/*
 * Describes the FairBid SDK to the bridge layer. It reports the SDK's name and key, returns
 * FairBid.class, and builds a FairBridge from the key. Both strings are slices of one shared char
 * table, encoded, which decode turns back into text by XOR-ing each char with a mask that depends
 * on its position, under XorCipherState's lock. Each public method steps branchSeed and
 * branchState modulo 128, and in getSdkKey their parity picks the key, offset and length.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.fyber.FairBid;

public final class FairBidAdapter extends ProviderBase {
    private static int branchSeed = 1;
    private static int branchState;
    /**
     * One table holds every encoded string; each caller picks its slice with an offset and a
     * length.
     */
    private static char[] encoded = {};
    /**
     * decode multiplies this by the char's index, so each position gets a different mask; the char
     * cast keeps only the low 16 bits.
     */
    private static long xorKey = 6063848935643457911L;

    @Override
    public final String getSdkName() {
        int next = branchState + 63;
        branchSeed = next % 128;
        int parity = next % 2;
        // Color.blue(0) is 0, so 17 chars are read.
        String name = decode((char) (ViewConfiguration.getEdgeSlop() >> 16), ViewConfiguration.getTapTimeout() >> 16,
                17 - Color.blue(0)).intern();
        int after = branchSeed + 9;
        branchState = after % 128;
        if ((after % 2 != 0 ? 55 : 98) != 98) {
            ((FairBidAdapter) null).superHashCode();
            throw null;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int next = branchState + 31;
        int seed = branchSeed = next % 128;
        int parity = next % 2;
        Class<FairBid> sdkClass = FairBid.class;
        int after = seed + 55;
        branchState = after % 128;
        int afterParity = after % 2;
        return sdkClass;
    }

    @Override
    public final BridgeBase createBridge() {
        FairBridge bridge = new FairBridge(getSdkKey());
        int next = branchState + 27;
        branchSeed = next % 128;
        int parity = next % 2;
        return bridge;
    }

    @Override
    public final String getSdkKey() {
        int next = branchState + 41;
        branchSeed = next % 128;
        char key;
        int offset;
        int length;
        // From the starting branchState of 0, next is 41, which is odd, so the check holds and the
        // first set of key, offset and length is used.
        if ((next % 2 == 0 ? 54 : 90) != 54) {
            key = (char) TextUtils.indexOf("", "", 0);
            offset = (byte) KeyEvent.getModifierMetaStateMask() + 18;
            length = 7 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        } else {
            key = (char) TextUtils.indexOf("", "", 1);
            offset = 52 >> (byte) KeyEvent.getModifierMetaStateMask();
            length = ViewConfiguration.getMaximumDrawingCacheSize() % 9 * 74;
        }
        String name = decode(key, offset, length).intern();
        int after = branchSeed + 1;
        branchState = after % 128;
        if ((after % 2 != 0 ? 58 : 59) != 59) {
            int trap = 4 / 0;
        }
        return name;
    }

    // Decodes length chars starting at offset by XOR with a position-dependent key.
    private static String decode(char key, int offset, int length) {
        String result;
        synchronized (XorCipherState.lock) {
            // output has exactly length chars, and encoded must hold at least offset + length
            // entries.
            char[] output = new char[length];
            XorCipherState.index = 0;
            while (XorCipherState.index < length) {
                // At index 0 the mask term is 0, so the char is just encoded[offset] ^ key; from
                // index 1 on, the low 16 bits of index * xorKey also take part.
                output[XorCipherState.index] = (char) (encoded[XorCipherState.index + offset] ^ XorCipherState.index * xorKey ^ key);
                XorCipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
