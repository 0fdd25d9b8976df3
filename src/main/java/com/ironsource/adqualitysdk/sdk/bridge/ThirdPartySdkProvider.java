/*
 * Reports the Smaato SDK to ProviderBase: getSdkClass returns SmaatoSdk.class, and the name and
 * key come from decodeXor. decodeXor shuffles the input with CharShuffler under a shared lock and
 * unmasks it with xorKey. createBridge builds a ThirdPartyAdapter from the decoded key. The public
 * methods move stepCounter and stepState modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;

import com.smaato.sdk.core.SmaatoSdk;

public final class ThirdPartySdkProvider extends ProviderBase {
    private static int stepCounter = 1;
    private static long xorKey = 4179296536041084497L;
    private static int stepState;

    @Override
    public final String getSdkName() {
        int next = stepCounter + 109;
        stepState = next % 128;
        if (next % 2 != 0) {}
        // The shuffle mode is the sign of uptimeMillis: 1 when it is positive and 0 when it is
        // zero.
        long uptimeMillis = SystemClock.uptimeMillis();
        return decodeXor("",
                uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1).intern();
    }

    @Override
    public final Class getSdkClass() {
        int current = stepCounter;
        int next = current + 1;
        stepState = next % 128;
        int parity = next % 2;
        Class<SmaatoSdk> cls = SmaatoSdk.class;
        int after = current + 7;
        stepState = after % 128;
        if ((after % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        ThirdPartyAdapter thirdPartyAdapter = new ThirdPartyAdapter(getSdkKey());
        // The key is decoded before stepCounter is updated here from stepState.
        int next = stepState + 13;
        stepCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 21) != 21) {
            int trap = 40 / 0;
        }
        return thirdPartyAdapter;
    }

    @Override
    public final String getSdkKey() {
        int next = stepCounter + 9;
        stepState = next % 128;
        int parity = next % 2;
        String internedString = decodeXor("",
                TextUtils.getCapsMode("", 0, 0) + 1).intern();
        int after = stepCounter + 5;
        stepState = after % 128;
        int afterParity = after % 2;
        return internedString;
    }

    // Decodes a string by xoring the shuffled characters with the key; the first four chars are the seed.
    private static String decodeXor(String str, int mode) {
        char[] chars = (char[]) (str != null ? str.toCharArray() : str);
        String result;
        // CharShuffler.index and CharShuffler.offset are static, so the shuffle and the unmasking
        // loop must run under the lock together.
        synchronized (CharShuffler.lock) {
            char[] shuffled = CharShuffler.shuffle(xorKey, chars, mode);
            CharShuffler.index = 4;
            while (CharShuffler.index < shuffled.length) {
                CharShuffler.offset = CharShuffler.index - 4;
                // Char i is xored with seed char i % 4 and with the low 16 bits of (i - 4) *
                // xorKey. At i = 4 the key term is 0, so only shuffled[0] is applied; at i = 5,
                // shuffled[1] and the low 16 bits of xorKey are applied.
                shuffled[CharShuffler.index] = (char) (int) (shuffled[CharShuffler.index] ^ shuffled[CharShuffler.index % 4] ^ CharShuffler.offset * xorKey);
                CharShuffler.index++;
            }
            // The four seed chars are dropped, so an input of n chars yields n - 4 chars.
            result = new String(shuffled, 4, shuffled.length - 4);
        }
        return result;
    }
}
