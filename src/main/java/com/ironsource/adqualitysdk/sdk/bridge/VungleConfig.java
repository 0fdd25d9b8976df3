/*
 * Supplies a shared key and a table-driven string decoder for two Vungle provider configurations,
 * which differ in the client class they report. VungleClientConfig names the VungleApiClient in
 * com.vungle.ads.internal.network and wraps the inherited key in a KeyPayload. VungleWarrenConfig
 * names the com.vungle.warren client and wraps a separately decoded string in a SaltedPayload.
 * Each variant rebuilds its name on every call with a private decoder over its own static char
 * table, under a lock on a shared state holder. Public methods advance static counters kept within
 * 0 to 127 by modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vungle.ads.internal.network.VungleApiClient;

/**
 * getSdkName, getSdkClass and createBridge come from the nested subclasses, and both of them
 * inherit getSdkKey unchanged.
 */
public abstract class VungleConfig extends ProviderBase {
    private static int switchCaseIndex = 1;
    private static int switchCaseState;
    /**
     * decodeYIndex is added to charOffset for the first character, and decodeYLength is added to
     * index to address the tables.
     */
    private static int decodeYIndex = -1747355307;
    private static int decodeYLength = 1992385126;
    /**
     * Bias added to the length argument; it differs from SdkConfig's value, so equal arguments to
     * the two decoders ask for different lengths.
     */
    private static int decodeFirstInt = 43;
    private static short[] decodeShortTable;
    private static byte[] decodeByteTable = {};

    @Override
    public final String getSdkKey() {
        int next = switchCaseIndex + 121;
        switchCaseState = next % 128;
        int parity = next % 2;
        // The key shared by every subclass; its charOffset, index, key, shift and length arguments
        // combine literals with platform calls.
        String s = decodeString(View.resolveSizeAndState(0, 0, 0) + 1747355425, -1992385127 - MotionEvent.axisFromString(""),
                (byte) (-94 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                (short) ((ViewConfiguration.getTouchSlop() >> 8) - 41), TextUtils.getOffsetBefore("", 0) - 44).intern();
        int after = switchCaseIndex + 1;
        switchCaseState = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 0) {
            ((VungleConfig) null).superHashCode();
            throw null;
        }
        return s;
    }

    // Decodes an obfuscated string from the byte table, or the short table when no byte table is present.
    private static String decodeString(int charOffset, int index, byte key, short shift, int length) {
        String result;
        // Locks the same DecoderState that SdkConfig.decodeString uses, since both write its
        // static fields.
        synchronized (DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthBias = VungleConfig.decodeFirstInt;
            // Example: length 10 with a bias of 5 asks for 15 characters; a sum of exactly -1
            // instead reads the length from the table.
            int count = length + lengthBias;
            int noOffset = 0;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = decodeByteTable;
                if (bytes != null) {
                    count = (byte) (bytes[decodeYLength + index] + lengthBias);
                } else {
                    count = (short) (decodeShortTable[decodeYLength + index] + lengthBias);
                }
            }
            if (count > 0) {
                // Start of the downward read; the extra 1 for a table-stored length steps past
                // that length entry. Example: index+decodeYLength 20 and count 3 start at 21, then
                // read 21 and 20.
                DecoderState.index = index + count - 2 + decodeYLength + (fromTable != 0 ? 1 : noOffset);
                DecoderState.key = key;
                DecoderState.current = (char) (charOffset + decodeYIndex);
                builder.append(DecoderState.current);
                DecoderState.previous = DecoderState.current;
                DecoderState.position = 1;
                while (DecoderState.position < count) {
                    byte[] bytes = decodeByteTable;
                    if (bytes != null) {
                        byte value = bytes[DecoderState.index--];
                        // Adds (entry plus shift, narrowed, XOR key) to the previous char.
                        // Example: previous 65, entry+shift 6 and key 2 give 65 + 4 = 69.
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

    public static final class VungleClientConfig extends VungleConfig {
        private static int switchCaseIndex = 1;
        private static int switchCaseState;
        private static char[] encodedChars = {};

        @Override
        public final String getSdkName() {
            // The counters only change; the returned name comes from decodeChars with reversal
            // turned off.
            int next = switchCaseIndex + 67;
            switchCaseState = next % 128;
            int parity = next % 2;
            String s = decodeChars("",
                    new int[]{}, false).intern();
            int after = switchCaseIndex + 49;
            switchCaseState = after % 128;
            if ((after % 2 == 0 ? 1 : 0) == 0) {
                ((VungleConfig.VungleClientConfig) null).superHashCode();
                throw null;
            }
            return s;
        }

        @Override
        public final Class getSdkClass() {
            // Both updates start from one snapshot of switchCaseIndex, so the second write to
            // switchCaseState replaces the first and switchCaseIndex itself is never advanced
            // here.
            int counter = VungleConfig.VungleClientConfig.switchCaseIndex;
            int next = counter + 5;
            switchCaseState = next % 128;
            int parity = next % 2;
            int after = counter + 31;
            switchCaseState = after % 128;
            int afterParity = after % 2;
            return VungleApiClient.class;
        }

        @Override
        public final BridgeBase createBridge() {
            // KeyPayload receives the key inherited from VungleConfig.getSdkKey.
            KeyPayload payload = new KeyPayload(getSdkKey());
            int next = switchCaseIndex + 11;
            switchCaseState = next % 128;
            int parity = next % 2;
            return payload;
        }

        // Decodes an obfuscated string: unpacks with the mask bits, rotates, optionally reverses, then shifts.
        private static String decodeChars(String mask, int[] spec, boolean reverse) {
            try {
                // ISO-8859-1 maps each char below 256 to exactly one byte, so mask positions line
                // up with chars; a null mask skips unpacking.
                byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("ISO-8859-1") : mask);
                String result;
                synchronized (CharDecoderState.lock) {
                    // spec is start offset, output length, per-char subtrahend and left-rotation
                    // count, and the window must fit inside encodedChars.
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
                                // Doubles the char, adds the mask bit, subtracts the previous
                                // unpacked char. Example: char 4, bit 0, previous 0 give 8; a next
                                // char 6 with bit 1 gives 13 - 8 = 5.
                                unpacked[CharDecoderState.position] = (char) ((chars[CharDecoderState.position] << 1) + 1 - previous);
                            } else {
                                unpacked[CharDecoderState.position] = (char) ((chars[CharDecoderState.position] << 1) - previous);
                            }
                            previous = unpacked[CharDecoderState.position];
                            CharDecoderState.position++;
                        }
                        chars = unpacked;
                    }
                    // Left rotation. Example: abcde with rotation 2 becomes cdeab; rotation must
                    // not exceed count.
                    if (rotation > 0) {
                        char[] copy = new char[count];
                        System.arraycopy(chars, 0, copy, 0, count);
                        int rest = count - rotation;
                        System.arraycopy(copy, 0, chars, rest, rotation);
                        System.arraycopy(copy, rotation, chars, 0, rest);
                    }
                    if (reverse) {
                        char[] reversed = new char[count];
                        CharDecoderState.position = 0;
                        while (CharDecoderState.position < count) {
                            reversed[CharDecoderState.position] = chars[count - CharDecoderState.position - 1];
                            CharDecoderState.position++;
                        }
                        chars = reversed;
                    }
                    // Subtracts spec[2] from each char after any reversal, wrapping modulo 65536.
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
                // Failures propagate unchanged through the generic rethrow helper.
                throw rethrow(thrown);
            }
        }

        /**
         * Erasure lets a checked Throwable be thrown undeclared; the return type only lets callers
         * write throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Its name and bridge string use an XOR decoder rather than the table decoder; getSdkKey still
     * comes from VungleConfig.
     */
    public static final class VungleWarrenConfig extends VungleConfig {
        private static int switchCaseIndex = 1;
        private static int switchCaseState;
        private static char[] encodedChars = {};
        /**
         * 64-bit multiplier for the per-position XOR term; only the low 16 bits of each product
         * survive the char cast.
         */
        private static long xorKey = 9017991070990489404L;

        @Override
        public final String getSdkName() {
            int next = switchCaseIndex + 33;
            switchCaseState = next % 128;
            int parity = next % 2;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The key char is a three-way sign of the global-action-key timeout, minus 1; offset
            // and length combine literals with platform calls.
            String s = decodeChars((char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                    TextUtils.indexOf("", ""), KeyEvent.getDeadChar(0, 0) + 33).intern();
            int after = switchCaseIndex + 125;
            switchCaseState = after % 128;
            if ((after % 2 != 0 ? 82 : 80) != 80) {
                int unused = 11 / 0;
            }
            return s;
        }

        @Override
        public final Class getSdkClass() {
            int next = switchCaseState + 67;
            int state = switchCaseIndex = next % 128;
            int parity = next % 2;
            // A class literal, so com.vungle.warren.VungleApiClient must be resolvable when this
            // line runs.
            Class<com.vungle.warren.VungleApiClient> clientClass = com.vungle.warren.VungleApiClient.class;
            int after = state + 91;
            switchCaseState = after % 128;
            if ((after % 2 != 0 ? 94 : 25) != 25) {
                throw null;
            }
            return clientClass;
        }

        @Override
        public final BridgeBase createBridge() {
            // The bridge wraps a string decoded with different offset and length arguments from
            // the name, not the value of getSdkKey.
            SaltedPayload payload = new SaltedPayload(decodeChars((char) KeyEvent.normalizeMetaState(0), 33 - Color.argb(0, 0, 0, 0),
                    TextUtils.indexOf("", "", 0) + 6).intern());
            int next = switchCaseIndex + 11;
            switchCaseState = next % 128;
            int parity = next % 2;
            return payload;
        }

        // Decodes an obfuscated string by XOR with a position-dependent key.
        private static String decodeChars(char key, int offset, int length) {
            String result;
            // XorDecoderState.position is static and shared, so the lock keeps concurrent decodes
            // from moving each other's position.
            synchronized (XorDecoderState.lock) {
                char[] chars = new char[length];
                XorDecoderState.position = 0;
                while (XorDecoderState.position < length) {
                    // Char i is encodedChars[offset+i] XOR (i times xorKey) XOR key, cut to 16
                    // bits; at i 0 the product is 0, so the first char is encodedChars[offset] ^
                    // key. offset+length must not exceed the table size.
                    chars[XorDecoderState.position] = (char) (int) (encodedChars[XorDecoderState.position + offset] ^ XorDecoderState.position * xorKey ^ key);
                    XorDecoderState.position++;
                }
                result = new String(chars);
            }
            return result;
        }
    }

    /**
     * Calls the inherited hashCode rather than any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
