/*
 * Reports the Moloco SDK to ProviderBase: getSdkClass returns Moloco.class, and getSdkName and
 * getSdkKey return strings built by decodeBytes from charTable minus charOffset. createBridge
 * wraps the decoded key in a PublisherAdapter. decodeBytes picks its index source through the
 * static flags useBytes and useChars; both start true, so the byte path is the one that runs. Each
 * public method also moves stepCounter and stepState modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.TypedValue;

import com.moloco.sdk.publisher.Moloco;

public final class PublisherSdkProvider extends ProviderBase {
    private static int stepCounter = 1;
    /**
     * Both flags start true and nothing here clears them, so the chars and arrayKey branches of
     * decodeBytes are reached only if they are changed.
     */
    private static boolean useBytes = true;
    private static boolean useChars = true;
    /**
     * This value is subtracted from every looked-up table char.
     */
    private static int charOffset = 156;
    private static int stepState;
    private static char[] charTable = {};

    @Override
    public final String getSdkName() {
        int next = stepCounter + 105;
        stepState = next % 128;
        int parity = next % 2;
        // complexToFloat(0) is 0.0, because a zero mantissa gives zero, so the sign term is 0 and
        // keyA is 127.
        float complexToFloat = TypedValue.complexToFloat(0);
        String str = decodeBytes(127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), null, null,
                "")
                .intern();
        int after = stepState + 115;
        stepCounter = after % 128;
        if ((after % 2 != 0 ? 1 : 0) == 0) {
            throw null;
        }
        return str;
    }

    @Override
    public final Class getSdkClass() {
        int current = stepState;
        int next = current + 19;
        stepCounter = next % 128;
        int parity = next % 2;
        Class<Moloco> cls = Moloco.class;
        int after = current + 53;
        stepCounter = after % 128;
        if ((after % 2 == 0 ? 0 : 1) == 0) {
            ((PublisherSdkProvider) null).superHashCode();
            throw null;
        }
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        // The key is decoded first, so the counter updates from getSdkKey happen before this
        // method's own update.
        PublisherAdapter publisherAdapter = new PublisherAdapter(getSdkKey());
        int next = stepState + 105;
        stepCounter = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            ((PublisherSdkProvider) null).superHashCode();
            throw null;
        }
        return publisherAdapter;
    }

    @Override
    public final String getSdkKey() {
        int next = stepState + 85;
        stepCounter = next % 128;
        // The parity of next picks keyA: an odd next uses the branch built on 127, and an even
        // next uses the branch built on 57.
        return decodeBytes((next % 2 == 0 ? 0 : 1) != 0 ? TextUtils.indexOf("", "", 0, 0) + 127
                : 57 >> TextUtils.indexOf("", "", 0, 0), null, null, "").intern();
    }

    // Decodes a string by looking up reversed indices in the character table.
    private static String decodeBytes(int keyA, int[] arrayKey, String str, String str2) {
        try {
            byte[] bytes = (byte[]) (str2 != null ? str2.getBytes("") : str2);
            char[] chars = (char[]) (str != null ? str.toCharArray() : str);
            String result;
            // DecodeState3.lock guards the static length and index fields, which
            // SuperVideoSdkProvider also uses under the same lock.
            synchronized (DecodeState3.lock) {
                char[] table = charTable;
                int charShift = charOffset;
                // Returning from inside the synchronized block still releases the lock, so later
                // paths never run while this flag is true.
                if (useBytes) {
                    char[] decoded = new char[DecodeState3.length = bytes.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // Output char i reads the source from the end, shifted up by keyA. With
                        // three bytes, i = 0 reads bytes[2]; if that byte is 5 and keyA is 127,
                        // the char is table[132] - 156.
                        decoded[DecodeState3.index] = (char) (table[bytes[DecodeState3.length - 1 - DecodeState3.index] + keyA] - charShift);
                        DecodeState3.index++;
                    }
                    return new String(decoded);
                }
                if (useChars) {
                    char[] decoded = new char[DecodeState3.length = chars.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // The chars path subtracts keyA from each index, whereas the bytes path
                        // adds it.
                        decoded[DecodeState3.index] = (char) (table[chars[DecodeState3.length - 1 - DecodeState3.index] - keyA] - charShift);
                        DecodeState3.index++;
                    }
                    return new String(decoded);
                }
                // The fallback walks arrayKey backwards in the same way, with keyA subtracted.
                char[] decoded = new char[DecodeState3.length = arrayKey.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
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
