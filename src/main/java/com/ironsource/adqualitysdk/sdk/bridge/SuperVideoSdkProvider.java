/*
 * Reports the AwesomeAds SDK to ProviderBase: getSdkClass returns AwesomeAds.class, and the name
 * and key are decoded by decodeChars, which reverses a sequence of indices into charTable and
 * lowers each result by charOffset. createBridge builds a SuperVideoAdapter from getSdkKey. The
 * methods update stepCounter and stepState modulo 128, and the parity of those sums selects which
 * keyA a decode receives.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;

import tv.superawesome.sdk.publisher.AwesomeAds;

public final class SuperVideoSdkProvider extends ProviderBase {
    private static int stepCounter = 1;
    /**
     * This value is subtracted from each table char, unlike the 156 used by PublisherSdkProvider.
     */
    private static int charOffset = 181;
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int stepState;
    private static char[] charTable = {};

    @Override
    public final String getSdkName() {
        int next = stepState + 107;
        stepCounter = next % 128;
        // An even next uses 41 shifted right by (getMaxKeyCode() >>> 62). Java masks an int shift
        // count to its low 5 bits, so 62 acts as 30, and any key code below 2^30 leaves 41. An odd
        // next uses (getMaxKeyCode() >> 16) + 127, which is 127 for any key code below 65536.
        String intern = decodeChars((next % 2 == 0 ? 1 : 0) != 0 ? 41 >> (KeyEvent.getMaxKeyCode() >>> 62)
                : (KeyEvent.getMaxKeyCode() >> 16) + 127, null, null,
                "")
                .intern();
        int after = stepState + 93;
        stepCounter = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            ((SuperVideoSdkProvider) null).superHashCode();
            throw null;
        }
        return intern;
    }

    @Override
    public final Class getSdkClass() {
        int next = stepCounter + 25;
        int nextState = next % 128;
        stepState = nextState;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            Class<AwesomeAds> cls = AwesomeAds.class;
            ((SuperVideoSdkProvider) null).superHashCode();
            throw null;
        }
        Class<AwesomeAds> cls = AwesomeAds.class;
        nextState += 17;
        stepCounter = nextState % 128;
        if ((nextState % 2 == 0 ? 93 : 88) != 93) {
            return cls;
        }
        int trap = 58 / 0;
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        // getSdkKey runs first, and this method then sets stepState from the stepCounter value
        // that getSdkKey left.
        SuperVideoAdapter superVideoAdapter = new SuperVideoAdapter(getSdkKey());
        int next = stepCounter + 113;
        stepState = next % 128;
        int parity = next % 2;
        return superVideoAdapter;
    }

    @Override
    public final String getSdkKey() {
        int next = stepCounter + 3;
        stepState = next % 128;
        // The 72/11 test is true for an even next, which gives 127 - (getMaxKeyCode() >> 16). An
        // odd next gives 3 >> (getMaxKeyCode() + 17), whose shift count is likewise masked to 5
        // bits.
        String intern = decodeChars((next % 2 != 0 ? 72 : 11) != 72 ? 127 - (KeyEvent.getMaxKeyCode() >> 16)
                : 3 >> KeyEvent.getMaxKeyCode() + 17, null, null,
                "").intern();
        int after = stepState + 49;
        stepCounter = after % 128;
        int parity = after % 2;
        return intern;
    }

    // Decodes a string by looking up reversed indices in the character table.
    private static String decodeChars(int keyA, int[] arrayKey, String str, String str2) {
        try {
            byte[] bytes = (byte[]) (str2 != null ? str2.getBytes("") : str2);
            char[] chars = (char[]) (str != null ? str.toCharArray() : str);
            String result;
            // The shared DecodeState3 index and length fields are only touched while this lock is
            // held.
            synchronized (DecodeState3.lock) {
                char[] table = charTable;
                int charShift = charOffset;
                if (useBytes) {
                    char[] decoded = new char[DecodeState3.length = bytes.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // Same reverse lookup as the name path: output char i is table[source[len
                        // - 1 - i] + keyA] - 181.
                        decoded[DecodeState3.index] = (char) (table[bytes[DecodeState3.length - 1 - DecodeState3.index] + keyA] - charShift);
                        DecodeState3.index++;
                    }
                    return new String(decoded);
                }
                if (useChars) {
                    char[] decoded = new char[DecodeState3.length = chars.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // This path subtracts keyA rather than adding it.
                        decoded[DecodeState3.index] = (char) (table[chars[DecodeState3.length - 1 - DecodeState3.index] - keyA] - charShift);
                        DecodeState3.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[DecodeState3.length = arrayKey.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    // The arrayKey fallback matches the chars path and runs only when both flags
                    // are false.
                    decoded[DecodeState3.index] = (char) (table[arrayKey[DecodeState3.length - 1 - DecodeState3.index] - keyA] - charShift);
                    DecodeState3.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
