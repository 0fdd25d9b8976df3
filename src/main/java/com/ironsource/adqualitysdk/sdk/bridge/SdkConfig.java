/*
 * Describes two provider configurations for the Unity ads library. The outer class reports the
 * UnityServices class and builds a name and a key with decodeString. It wraps that key in a
 * TextPayload bridge. The nested UnityAdConfig reports AdUnitActivity and its own name only when
 * AppChecker.check on a fresh SdkConfig returns false. Both decoders rebuild their strings from
 * static tables on every call while holding a lock on shared holder state, and every public method
 * advances two static counters kept by modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.unity3d.services.UnityServices;
import com.unity3d.services.ads.adunit.AdUnitActivity;

public final class SdkConfig extends ProviderBase {
    /**
     * Both counters start non-negative and only positive constants are added before taking % 128,
     * so each always stays within 0 to 127.
     */
    private static int switchCaseIndex = 1;
    private static int switchCaseState;
    /**
     * decodeYLength is added to decodeString's index argument to address the tables, and
     * decodeYIndex is added to charOffset to give the first decoded character.
     */
    private static int decodeYLength = -999726662;
    private static int decodeYIndex = -1299033002;
    /**
     * Bias added to decodeString's length argument; a sum of exactly -1 means the real length is
     * read from the table instead.
     */
    private static int decodeFirstInt = 39;
    /**
     * Read only when decodeByteTable is null.
     */
    private static short[] decodeShortTable;
    private static byte[] decodeByteTable = {};

    @Override
    public final String getSdkName() {
        // The counter updates do not affect the result; the name comes only from decodeString, and
        // intern returns the pooled instance so repeated calls share one String object.
        int next = switchCaseState + 11;
        switchCaseIndex = next % 128;
        int parity = next % 2;
        String s = decodeString(Color.green(0) + 1299033101, 999726661 - MotionEvent.axisFromString(""),
                (byte) (-74 - TextUtils.indexOf("", "", 0)), (short) ((ViewConfiguration.getEdgeSlop() >> 16) + 7),
                -5 - TextUtils.getOffsetBefore("", 0)).intern();
        int after = switchCaseIndex + 53;
        switchCaseState = after % 128;
        int afterParity = after % 2;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int next = switchCaseIndex + 63;
        int state = switchCaseState = next % 128;
        int parity = next % 2;
        int after = state + 105;
        switchCaseIndex = after % 128;
        if ((after % 2 == 0 ? 44 : 14) != 14) {
            ((SdkConfig) null).superHashCode();
            throw null;
        }
        // Returned as a class literal, so UnityServices must be resolvable on the classpath when
        // this line runs.
        return UnityServices.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // The bridge is built from the string getSdkKey decodes, so it always carries the same key
        // that method returns.
        TextPayload payload = new TextPayload(getSdkKey());
        int next = switchCaseIndex + 7;
        switchCaseState = next % 128;
        int parity = next % 2;
        return payload;
    }

    @Override
    public final String getSdkKey() {
        int next = switchCaseState + 117;
        switchCaseIndex = next % 128;
        int parity = next % 2;
        // charOffset and index combine literals with platform calls; the byte key subtracts a
        // three-way comparison of the thread time against -1 (giving -1, 0 or 1) from -103.
        int charOffset = Color.green(0) + 1299033119;
        int index = TextUtils.lastIndexOf("", '0', 0) + 999726696;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        String s = decodeString(charOffset, index,
                (byte) (-103 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                (short) ((ViewConfiguration.getEdgeSlop() >> 16) - 36), KeyEvent.keyCodeFromString("") - 31).intern();
        int after = switchCaseIndex + 25;
        switchCaseState = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 0) {
            int unused = 0 / 0;
        }
        return s;
    }

    // Decodes an obfuscated string from the byte table, or the short table when no byte table is present.
    private static String decodeString(int charOffset, int index, byte key, short shift, int length) {
        String result;
        // DecoderState's fields are static and also written by VungleConfig.decodeString, so this
        // lock keeps two concurrent decodes from overwriting each other's index, key and previous
        // character.
        synchronized (DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthBias = decodeFirstInt;
            // count is the number of characters to produce. Example: length 10 with a bias of 5
            // asks for 15 characters.
            int count = length + lengthBias;
            int noOffset = 0;
            int fromTable;
            // A sum of exactly -1 is the sentinel for a table-stored length; any other sum of zero
            // or less yields an empty string.
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = decodeByteTable;
                if (bytes != null) {
                    // The stored entry plus the bias becomes the count, narrowed back to byte or
                    // short so it wraps within that type's range.
                    count = (byte) (bytes[decodeYLength + index] + lengthBias);
                } else {
                    count = (short) (decodeShortTable[decodeYLength + index] + lengthBias);
                }
            }
            if (count > 0) {
                // Entries are read downward from this start, count-1 of them, ending at
                // index+decodeYLength, or one higher when the length came from the table so that
                // entry is skipped. Example: index+decodeYLength 50 and count 4 start at 52 and
                // read 52, 51, 50.
                DecoderState.index = index + count - 2 + decodeYLength + (fromTable != 0 ? 1 : noOffset);
                DecoderState.key = key;
                // The first character needs no table entry; it is charOffset plus decodeYIndex cut
                // to 16 bits.
                DecoderState.current = (char) (charOffset + decodeYIndex);
                builder.append(DecoderState.current);
                DecoderState.previous = DecoderState.current;
                DecoderState.position = 1;
                while (DecoderState.position < count) {
                    byte[] bytes = decodeByteTable;
                    if (bytes != null) {
                        byte value = bytes[DecoderState.index--];
                        // Each character is a delta on the previous one: entry plus shift,
                        // narrowed, XORed with key, then added. Example: previous 100, entry+shift
                        // 3 and key 1 give 100 + (3^1) = 102.
                        DecoderState.current = (char) (DecoderState.previous + ((byte) (value + shift) ^ DecoderState.key));
                    } else {
                        short value = decodeShortTable[DecoderState.index--];
                        DecoderState.current = (char) (DecoderState.previous + ((short) (value + shift) ^ DecoderState.key));
                    }
                    builder.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.position++;
                }
            }
            // When count is zero or less, nothing was appended and the result is an empty string.
            result = builder.toString();
        }
        return result;
    }

    /**
     * Reports a name and class only when isAvailable is false; otherwise both are null, while its
     * key and bridge are produced either way.
     */
    public static final class UnityAdConfig extends ProviderBase {
        private static int switchCaseIndex = 1;
        private static int switchCaseState;
        /**
         * Source that decodeChars copies a window out of.
         */
        private static char[] encodedChars = {};

        @Override
        public final String getSdkName() {
            // When isAvailable is true the method returns null before any decoding happens.
            boolean available = isAvailable();
            int one = 1;
            if ((available ? 0 : 1) != 1) {
                int next = switchCaseState + 105;
                switchCaseIndex = next % 128;
                if ((next % 2 != 0 ? 0 : one) != 0) {
                    int unused = 18 / 0;
                }
                return null;
            }
            String s = decodeChars("",
                    new int[]{}, true).intern();
            int next = switchCaseIndex + 89;
            switchCaseState = next % 128;
            if ((next % 2 != 0 ? 5 : 30) == 5) {
                ((UnityAdConfig) null).superHashCode();
                throw null;
            }
            return s;
        }

        @Override
        public final Class getSdkClass() {
            // Inverse of getSdkName's test: AdUnitActivity comes back only when isAvailable is
            // false, and null otherwise.
            if ((isAvailable() ? 1 : 0) != 1) {
                int next = switchCaseIndex + 57;
                switchCaseState = next % 128;
                if ((next % 2 != 0 ? 24 : 63) == 24) {
                    throw null;
                }
                return AdUnitActivity.class;
            }
            int next = switchCaseState + 9;
            switchCaseIndex = next % 128;
            int parity = next % 2;
            return null;
        }

        @Override
        public final BridgeBase createBridge() {
            // The factory variant is built from this nested class's own key, not from the outer
            // SdkConfig key.
            TextPayload.TextPayloadFactory payload = new TextPayload.TextPayloadFactory(getSdkKey());
            int next = switchCaseIndex + 11;
            switchCaseState = next % 128;
            if ((next % 2 != 0 ? 1 : 0) == 1) {
                ((UnityAdConfig) null).superHashCode();
                throw null;
            }
            return payload;
        }

        @Override
        public final String getSdkKey() {
            int next = switchCaseState + 27;
            switchCaseIndex = next % 128;
            int parity = next % 2;
            String s = decodeChars("", new int[]{}, true).intern();
            int after = switchCaseIndex + 71;
            switchCaseState = after % 128;
            if ((after % 2 == 0 ? 0 : 1) != 0) {
                int unused = 63 / 0;
            }
            return s;
        }

        // True when the newer Unity SDK class is present.
        private static boolean isAvailable() {
            // A new SdkConfig is built and checked on every call with nothing cached, so the check
            // reruns for each getSdkName and getSdkClass.
            boolean available = AppChecker.check(new SdkConfig());
            int next = switchCaseState + 85;
            switchCaseIndex = next % 128;
            int parity = next % 2;
            return available;
        }

        // Decodes an obfuscated string: unpacks with the mask bits, rotates, optionally reverses, then shifts.
        private static String decodeChars(String mask, int[] spec, boolean reverse) {
            try {
                // A null mask leaves maskBytes null and skips the unpacking step below.
                byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
                String result;
                synchronized (CharDecoderState.lock) {
                    // spec holds, in order, the start offset in encodedChars, the output length,
                    // an amount subtracted from every char, and a left-rotation count; the window
                    // must lie inside encodedChars or arraycopy throws.
                    int start = spec[0];
                    int count = spec[1];
                    int shift = spec[2];
                    int rotation = spec[3];
                    char[] source = encodedChars;
                    char[] chars = new char[count];
                    System.arraycopy(source, start, chars, 0, count);
                    if (maskBytes != null) {
                        char[] unpacked = new char[count];
                        CharDecoderState.position = 0;
                        char previous = '\0';
                        while (CharDecoderState.position < count) {
                            if (maskBytes[CharDecoderState.position] == 1) {
                                // Each char is doubled, gets the mask bit added, then has the
                                // previous unpacked char subtracted. Example: char 3, bit 1,
                                // previous 0 give 7; a next char 5 with bit 0 gives 10 - 7 = 3.
                                // The mask needs at least count bytes.
                                unpacked[CharDecoderState.position] = (char) ((chars[CharDecoderState.position] << 1) + 1 - previous);
                            } else {
                                unpacked[CharDecoderState.position] = (char) ((chars[CharDecoderState.position] << 1) - previous);
                            }
                            previous = unpacked[CharDecoderState.position];
                            CharDecoderState.position++;
                        }
                        chars = unpacked;
                    }
                    // Rotates left: the first rotation chars move to the end. Example: abcde with
                    // rotation 2 becomes cdeab. A rotation above count makes rest negative and
                    // arraycopy throws.
                    if (rotation > 0) {
                        char[] copy = new char[count];
                        System.arraycopy(chars, 0, copy, 0, count);
                        int rest = count - rotation;
                        System.arraycopy(copy, 0, chars, rest, rotation);
                        System.arraycopy(copy, rotation, chars, 0, rest);
                    }
                    // Reversal runs after rotation, so the rotation acts on the unreversed order.
                    if (reverse) {
                        char[] reversed = new char[count];
                        CharDecoderState.position = 0;
                        while (CharDecoderState.position < count) {
                            reversed[CharDecoderState.position] = chars[count - CharDecoderState.position - 1];
                            CharDecoderState.position++;
                        }
                        chars = reversed;
                    }
                    // Every char drops by spec[2], with char arithmetic wrapping modulo 65536.
                    if (shift > 0) {
                        CharDecoderState.position = 0;
                        while (CharDecoderState.position < count) {
                            chars[CharDecoderState.position] = (char) (chars[CharDecoderState.position] - spec[2]);
                            CharDecoderState.position++;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Erasure of T lets a checked Throwable escape without a throws clause; the
         * RuntimeException return type only lets callers write throw rethrow(...) so the compiler
         * sees that path end.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Calls the inherited hashCode rather than any override in this class.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
