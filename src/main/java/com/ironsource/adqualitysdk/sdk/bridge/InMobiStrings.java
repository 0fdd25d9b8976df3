/*
 * Supplies a provider's name, key, class and bridge, where the name and key both come from
 * decodeWithKey. That decoder walks an input from its last element to its first and maps each code
 * back through charTable, adding or subtracting a key and then subtracting offsetKey. Two static
 * flags choose which of three inputs is read. As initialised, both flags are true, so the byte
 * path is used. The loop index and length live in DecodeState3 and are guarded by its lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;

import com.inmobi.sdk.InMobiSdk;

public final class InMobiStrings extends ProviderBase {

    private static int callIndex = 1;
    /**
     * offsetKey is subtracted from every looked-up table char, whichever input path runs.
     */
    private static int offsetKey = 110;
    /**
     * Checked before useCharSource, so while this is true the char and int inputs are ignored.
     */
    private static boolean useByteSource = true;
    private static int stateIndex;
    private static boolean useCharSource = true;
    private static char[] charTable = {};

    @Override
    public final String getSdkName() {
        int next = stateIndex + 53;
        callIndex = next % 128;
        // Color.green(1) and Color.green(0) are both 0. An even next gives key 33 >> 0 = 33, and
        // an odd next gives 127. Starting from stateIndex 0, next is 53, which is odd, so the key
        // is 127.
        return decodeWithKey((next % 2 == 0 ? 0 : 1) != 1 ? 33 >> Color.green(1) : 127 - Color.green(0), null, null,
                "")
                .intern();
    }

    @Override
    public final Class getSdkClass() {
        int next = stateIndex + 85;
        callIndex = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            throw null;
        }
        return InMobiSdk.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // getSdkKey runs before the InMobiResult is built and also moves both counters.
        InMobiResult inMobiResult = new InMobiResult(getSdkKey());
        int next = stateIndex + 29;
        callIndex = next % 128;
        int parity = next % 2;
        return inMobiResult;
    }

    @Override
    public final String getSdkKey() {
        int next = callIndex + 21;
        stateIndex = next % 128;
        int parity = next % 2;
        float maxVolume = AudioTrack.getMaxVolume();
        // The sign of the maximum volume is added to 126, so a positive volume gives key 127, zero
        // gives 126 and a negative value gives 125.
        String decodeWithKey = decodeWithKey((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126, null, null,
                "").intern();
        int next2 = stateIndex + 123;
        callIndex = next2 % 128;
        if ((next2 % 2 == 0 ? 0 : 1) != 1) {
            int failure = 39 / 0;
        }
        return decodeWithKey;
    }

    // Decodes an obfuscated string by reverse lookup in the char table.
    private static String decodeWithKey(int key, int[] keyTable, String keyString, String inputString) {
        try {
            byte[] bytes = inputString != null ? inputString.getBytes("") : null;
            char[] charArray = keyString != null ? keyString.toCharArray() : null;
            String str;
            synchronized (DecodeState3.lock) {
                char[] table = charTable;
                int offset = offsetKey;
                char[] decoded;
                if (useByteSource) {
                    decoded = new char[bytes.length];
                    DecodeState3.length = decoded.length;
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // The input is read in reverse, with the table index being byte plus key.
                        // For example, with key 127 the last input byte b becomes table[b + 127] -
                        // 110 as the first output char.
                        decoded[DecodeState3.index] = (char) (table[bytes[(DecodeState3.length - 1) - DecodeState3.index] + key] - offset);
                        DecodeState3.index++;
                    }
                } else if (useCharSource) {
                    decoded = new char[charArray.length];
                    DecodeState3.length = decoded.length;
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // The char path subtracts the key from each code instead of adding it.
                        decoded[DecodeState3.index] = (char) (table[charArray[(DecodeState3.length - 1) - DecodeState3.index] - key] - offset);
                        DecodeState3.index++;
                    }
                } else {
                    decoded = new char[keyTable.length];
                    DecodeState3.length = decoded.length;
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // This fallback runs only when both flags are false, and it reads the int
                        // array in reverse.
                        decoded[DecodeState3.index] = (char) (table[keyTable[(DecodeState3.length - 1) - DecodeState3.index] - key] - offset);
                        DecodeState3.index++;
                    }
                }
                str = new String(decoded);
            }
            return str;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast never fails and the original throwable is thrown
        // without wrapping. The RuntimeException return type lets callers write throw rethrow(...)
        // so the compiler sees the method end.
        throw (T) thrown;
    }
}
