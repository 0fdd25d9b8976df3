/*
 * Describes the Chartboost SDK to the bridge layer. It reports the SDK's name and key, returns
 * Chartboost.class, and builds a ChartboostNetworkAdapter from the key. Both strings are rebuilt
 * by decode, a 16-round TEA-style decoder keyed by four char fields, which runs under
 * TeaCipherState's lock. Each public method steps branchSeed and branchState modulo 128, as the
 * other adapters do.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import com.chartboost.sdk.Chartboost;

public final class ChartboostAdapter extends ProviderBase {
    private static int branchSeed = 1;
    /**
     * The four 16-bit keys used by decode: key0 and key1 undo the second char of each pair, and
     * key2 and key3 undo the first.
     */
    private static char key3 = '\u01cb';
    private static char key0 = '\u4520';
    private static char key1 = '\ufc77';
    private static int branchState;
    private static char key2 = '\u645a';

    @Override
    public final String getSdkName() {
        int next = branchSeed + 7;
        branchState = next % 128;
        int parity = next % 2;
        String name = decode("",
                29 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        int after = branchState + 119;
        branchSeed = after % 128;
        int afterParity = after % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        // From the starting branchState of 0, next is 113, which is odd, so the choice is 11 and
        // Chartboost.class is returned directly.
        int next = branchState + 113;
        branchSeed = next % 128;
        if ((next % 2 == 0 ? 38 : 11) != 11) {
            int trap = 69 / 0;
        }
        return Chartboost.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // getSdkKey runs, and moves the counters, before this method steps them.
        ChartboostNetworkAdapter adapter = new ChartboostNetworkAdapter(getSdkKey());
        int next = branchSeed + 99;
        branchState = next % 128;
        int parity = next % 2;
        return adapter;
    }

    @Override
    public final String getSdkKey() {
        int next = branchState + 77;
        branchSeed = next % 128;
        int parity = next % 2;
        String name = decode("",
                (ViewConfiguration.getTapTimeout() >> 16) + 10).intern();
        int after = branchState + 79;
        branchSeed = after % 128;
        if ((after % 2 == 0 ? 36 : 23) != 36) {
            return name;
        }
        int trap = 80 / 0;
        return name;
    }

    // Decodes char pairs with 16 TEA-style rounds and keeps the first length chars.
    private static String decode(String data, int length) {
        char[] input = data != null ? data.toCharArray() : null;
        String result;
        synchronized (TeaCipherState.lock) {
            // output is the same size as input; input is read two chars at a time and must have an
            // even length.
            char[] output = new char[input.length];
            TeaCipherState.index = 0;
            char[] block = new char[2];
            while (TeaCipherState.index < input.length) {
                block[0] = input[TeaCipherState.index];
                block[1] = input[TeaCipherState.index + 1];
                // sum starts at 58224 and drops by 40503 each round, to 17721 in round 2 and
                // -22782 in round 3; only the low 16 bits survive the char casts.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    // The second char is undone first, using the first char, sum, key0 and key1;
                    // the first char is then undone using the new second char, key2 and key3,
                    // which reverses the encoding order.
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + key0 ^ (first >>> 5) + key1));
                    block[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + key2;
                    block[0] = (char) (first - ((decodedSecond >>> 5) + key3 ^ mixed));
                    sum -= 40503;
                }
                output[TeaCipherState.index] = block[0];
                output[TeaCipherState.index + 1] = block[1];
                TeaCipherState.index += 2;
            }
            // Only the first length chars are kept; length must not exceed the size of input.
            result = new String(output, 0, length);
        }
        return result;
    }
}
