/*
 * Provides two SDK descriptions for the bridge layer. The outer one detects by Presage and builds
 * a PresageBridge, and the nested OguryRewardProvider detects by OguryReward and builds an
 * OguryAdapter. Both hand the decoded key to the bridge they build. The outer decode chains chars:
 * the first comes straight from an argument, and each later one is the previous char plus a table
 * entry, adjusted and xor'ed. The nested class copies, unmasks, rotates, reverses and shifts a
 * slice of its own char table. Each class keeps separate sequence and parity counters, stepped
 * modulo 128 on every call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ogury.ad.OguryReward;

import io.presage.Presage;

public final class PresageNameProvider extends ProviderBase {
    private static int parity = 1;
    private static int sequence;
    /**
     * lengthOffset, charOffset and indexOffset are added inside decode to the length base, the
     * first char and the table index, so call-site arguments only make sense together with them.
     */
    private static int lengthOffset = 124;
    private static int charOffset = -926826508;
    /**
     * shortData is read only when byteData is null.
     */
    private static short[] shortData;
    private static int indexOffset = -109790320;
    private static byte[] byteData = {};

    @Override
    public final String getSdkName() {
        int i = sequence + 35;
        parity = i % 128;
        int branch = i % 2;
        String str = decode((ViewConfiguration.getTapTimeout() >> 16) + 926826613, Color.green(0) + 109790320,
                (byte) KeyEvent.getDeadChar(0, 0), (short) View.resolveSize(0, 0), -126 - TextUtils.indexOf("", '0'))
                .intern();
        int next = sequence + 25;
        parity = next % 128;
        int nextBranch = next % 2;
        return str;
    }

    @Override
    public final Class getSdkClass() {
        int i = parity + 85;
        sequence = i % 128;
        if (i % 2 != 0) {
            super.hashCode();
            throw null;
        }
        return Presage.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // The bridge takes a freshly decoded key, since getSdkKey keeps no cached value.
        PresageBridge presageBridge = new PresageBridge(getSdkKey());
        int i = parity + 45;
        sequence = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return presageBridge;
    }

    @Override
    public final String getSdkKey() {
        int i = parity + 109;
        sequence = i % 128;
        int branch = i % 2;
        String str = decode(926826619 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 109790338,
                (byte) View.resolveSizeAndState(0, 0, 0), (short) KeyEvent.getDeadChar(0, 0),
                -125 - View.getDefaultSize(0, 0)).intern();
        int next = sequence + 9;
        parity = next % 128;
        int nextBranch = next % 2;
        return str;
    }

    // Builds each char from the previous one plus the shifted table entry xor'ed with the key.
    private static String decode(int charBase, int index, byte xorKey, short shift, int lengthBase) {
        String result;
        synchronized (CharChainState.LOCK) {
            StringBuilder builder = new StringBuilder();
            // The length is lengthBase+lengthOffset. A sum of exactly -1 means the real length is
            // read from the table entry at indexOffset+index, plus lengthOffset, and narrowed to
            // byte or short to match the table.
            int offset = lengthOffset;
            int length = lengthBase + offset;
            int fromTable;
            if (length == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = byteData;
                if (bytes != null) {
                    length = (byte) (bytes[indexOffset + index] + offset);
                } else {
                    length = (short) (shortData[indexOffset + index] + offset);
                }
            }
            // A length of zero or less produces an empty string without touching the table.
            if (length > 0) {
                // Reading starts at the end of the run and walks downward. With
                // index+indexOffset=10 and length 4, it reads 12, 11, 10; when the length came
                // from entry 10, it reads 13, 12, 11.
                CharChainState.position = index + length - 2 + indexOffset + (fromTable != 0 ? 1 : 0);
                CharChainState.key = xorKey;
                // The first char is charBase+charOffset rather than a table value, so only
                // length-1 entries are read.
                CharChainState.current = (char) (charBase + charOffset);
                builder.append(CharChainState.current);
                CharChainState.previous = CharChainState.current;
                CharChainState.count = 1;
                while (CharChainState.count < length) {
                    byte[] bytes = byteData;
                    if (bytes != null) {
                        byte value = bytes[CharChainState.position--];
                        // value+shift is narrowed to a byte before the xor, so it wraps. For
                        // example, previous 'a' (97), value 5, shift 0 and key 1 give
                        // 97+(5^1)=101, 'e', while a negative xor result moves the char backwards.
                        CharChainState.current = (char) (CharChainState.previous + ((byte) (value + shift) ^ CharChainState.key));
                    } else {
                        short value = shortData[CharChainState.position--];
                        CharChainState.current = (char) (CharChainState.previous + ((short) (value + shift) ^ CharChainState.key));
                    }
                    builder.append(CharChainState.current);
                    CharChainState.previous = CharChainState.current;
                    CharChainState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * This nested provider has its own counters and char table and shares nothing static with the
     * outer class except the decoder lock.
     */
    public static final class OguryRewardProvider extends ProviderBase {
        private static int sequence;
        private static int parity = 1;
        private static char[] charData = {};

        @Override
        public final String getSdkName() {
            int i = parity + 75;
            sequence = i % 128;
            int branch = i % 2;
            // Name and key both decode with reversal on.
            String str = decode("", new int[]{}, true).intern();
            int next = parity + 79;
            sequence = next % 128;
            if (next % 2 != 0) {
                int fault = 4 / 0;
            }
            return str;
        }

        @Override
        public final Class getSdkClass() {
            int i = parity;
            int next = i + 9;
            sequence = next % 128;
            Class<OguryReward> cls;
            if (next % 2 == 0) {
                cls = OguryReward.class;
            } else {
                cls = OguryReward.class;
                int fault = 28 / 0;
            }
            i += 119;
            sequence = i % 128;
            int branch = i % 2;
            return cls;
        }

        @Override
        public final BridgeBase createBridge() {
            // The adapter receives the key decoded by getSdkKey on this call.
            OguryAdapter bridge = new OguryAdapter(getSdkKey());
            int i = sequence + 37;
            parity = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return bridge;
        }

        @Override
        public final String getSdkKey() {
            int i = sequence + 61;
            parity = i % 128;
            int branch = i % 2;
            String str = decode("", new int[]{}, true).intern();
            int next = sequence + 113;
            parity = next % 128;
            int nextBranch = next % 2;
            return str;
        }

        // Rebuilds a string from the char table: optional bit mask, rotation, reversal and shift.
        private static String decode(String mask, int[] spec, boolean reverse) {
            try {
                // Without a mask there is no differencing pass. With one, byte value 1 sets the
                // added low bit and any other value leaves it clear.
                byte[] maskBytes = mask != null ? mask.getBytes("") : null;
                String result;
                synchronized (CharDecoderState.LOCK) {
                    // spec carries the start, length, shift and rotation in that order. A start or
                    // length outside charData makes arraycopy throw, and that is rethrown
                    // unchanged below.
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
                        // Every output here depends on the one before, so this pass must run over
                        // the whole slice, first to last. For example, stored {4,2} with flags
                        // {0,1} give 8, then 5-8, which wraps around in char.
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
                    // Rotating left by rotation puts the chars copy[rotation..] first. For
                    // example, length 4 and rotation 1 turn "wxyz" into "xyzw".
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    // Reversal runs after rotation, so with reversal on, "wxyz" rotated by 1 ends
                    // as "wzyx".
                    if (reverse) {
                        char[] reversed = new char[length];
                        CharDecoderState.index = 0;
                        while (CharDecoderState.index < length) {
                            reversed[CharDecoderState.index] = chars[length - CharDecoderState.index - 1];
                            CharDecoderState.index++;
                        }
                        chars = reversed;
                    }
                    // The shift is applied last, to every char, only when positive.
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
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable, checked or not, without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Erasure turns the cast to T into a no-op, so checked throwables escape without a
            // declaration.
            throw (T) thrown;
        }
    }
}
