/*
 * Describes one ad SDK to the bridge layer. It reports the name and key, uses MobileAds as the
 * detection class, and builds a YandexAdapter bridge from the key. Strings come from decode, which
 * copies a slice of the static charData table chosen by spec. Under CharDecoderState.LOCK it then
 * undoes up to four steps in a fixed order: mask differencing, rotation, reversal and a
 * subtractive shift. The getters step the sequence and parity counters modulo 128, and their low
 * bit picks the reverse flag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.yandex.mobile.ads.common.MobileAds;

public final class MobileAdsNameProvider extends ProviderBase {
    private static int sequence;
    private static int parity = 1;
    private static char[] charData = {};

    @Override
    public final String getSdkName() {
        int i = sequence + 123;
        parity = i % 128;
        String str = (i % 2 != 0
                ? decode("", new int[]{}, true)
                : decode("", new int[]{}, false)).intern();
        int next = sequence + 59;
        parity = next % 128;
        if (next % 2 == 0) {
            super.hashCode();
            throw null;
        }
        return str;
    }

    @Override
    public final Class getSdkClass() {
        int i = parity + 73;
        int next = i % 128;
        sequence = next;
        if (i % 2 != 0) {
            super.hashCode();
            throw null;
        }
        Class<MobileAds> cls = MobileAds.class;
        next += 109;
        parity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        // The bridge gets a freshly decoded key, because getSdkKey keeps no cached value.
        YandexAdapter adapter = new YandexAdapter(getSdkKey());
        int i = parity + 9;
        sequence = i % 128;
        int branch = i % 2;
        return adapter;
    }

    @Override
    public final String getSdkKey() {
        int i = parity + 109;
        sequence = i % 128;
        return (i % 2 != 0 ? decode("", new int[]{}, false)
                : decode("", new int[]{}, false)).intern();
    }

    // Rebuilds a string from the char table: optional bit mask, rotation, reversal and shift.
    private static String decode(String mask, int[] spec, boolean reverse) {
        try {
            // A null mask skips unmasking. Otherwise the mask must yield at least length bytes,
            // where 1 adds a bit and any other value adds nothing.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            String result;
            synchronized (CharDecoderState.LOCK) {
                // spec must hold at least four ints: start offset into charData, length, shift and
                // rotation. start+length must lie inside charData or arraycopy throws.
                int start = spec[0];
                int length = spec[1];
                int shift = spec[2];
                int rotation = spec[3];
                char[] table = charData;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    CharDecoderState.index = 0;
                    char previous = '\0';
                    // Each unmasked char is twice the stored char, plus the flag bit, minus the
                    // previous result. For example, chars {3,5} with flags {1,0} give 6+1-0=7,
                    // then 10-7=3.
                    while (CharDecoderState.index < length) {
                        if (maskBytes[CharDecoderState.index] == 1) {
                            unmasked[CharDecoderState.index] = (char) ((chars[CharDecoderState.index] << 1) + 1 - previous);
                        } else {
                            unmasked[CharDecoderState.index] = (char) ((chars[CharDecoderState.index] << 1) - previous);
                        }
                        previous = unmasked[CharDecoderState.index];
                        CharDecoderState.index++;
                    }
                    chars = unmasked;
                }
                // The first rotation chars move to the end, so "abcde" with rotation 2 becomes
                // "cdeab"; rotation above length makes split negative and arraycopy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    CharDecoderState.index = 0;
                    while (CharDecoderState.index < length) {
                        reversed[CharDecoderState.index] = chars[length - CharDecoderState.index - 1];
                        CharDecoderState.index++;
                    }
                    chars = reversed;
                }
                // The shift subtracts spec[2] from every char, wrapping within char range, so
                // shift 3 turns 'd' (100) into 'a' (97); zero or negative shifts are skipped.
                if (shift > 0) {
                    CharDecoderState.index = 0;
                    while (CharDecoderState.index < length) {
                        chars[CharDecoderState.index] = (char) (chars[CharDecoderState.index] - spec[2]);
                        CharDecoderState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including a checked UnsupportedEncodingException from getBytes, is
            // rethrown unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
