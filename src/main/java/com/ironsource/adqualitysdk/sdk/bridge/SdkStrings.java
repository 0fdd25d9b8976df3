/*
 * Groups two ProviderBase subclasses, MBridgeStrings and MIntegralStrings, each with its own
 * counters, name, key, class and bridge. MBridgeStrings decodes through the same table-walking
 * scheme as PlacementStrings and shares DecodeState4.lock with it. MIntegralStrings copies a slice
 * of charTable and applies up to four steps in fixed order: bit unfolding, rotation, reversal and
 * subtraction. The outer class keeps no state of its own.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.mbridge.msdk.MBridgeSDK;
import com.mintegral.msdk.MIntegralSDK;

public final class SdkStrings {
    public SdkStrings() {
    }

    public SdkStrings(Context context) {
        // The result is discarded, and a null context throws a NullPointerException here.
        context.getApplicationContext();
    }

    public static final class MBridgeStrings extends ProviderBase {

        private static int callIndex = 1;
        private static int stateIndex;
        /**
         * offsetKey is added to the first argument to form the first char; positionKey is added to
         * initialVal to index the tables.
         */
        private static int offsetKey = -820911340;
        private static int positionKey = 1367975708;
        private static short[] shortTable;
        private static int shiftKey = 43;
        private static byte[] byteTable = {};

        @Override
        public final String getSdkName() {
            int next = stateIndex + 23;
            callIndex = next % 128;
            int parity = next % 2;
            // Any thread id below 4194304 shifts right by 22 to 0, leaving base at the literal.
            int base = (android.os.Process.myTid() >> 22) + 820911439;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            // The sign of the packed position (-1, 0 or 1) is added to -1367975708, so initialVal
            // plus positionKey falls in -1..1. When getCapsMode returns 0, lenVar is -44 and shift
            // = -44 + 43 = -1, so the length is read from the table.
            String str = decodeString(base, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 1367975708,
                    (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    (short) (android.os.Process.getThreadPriority(0) + 20 >> 6), TextUtils.getCapsMode("", 0, 0) - 44)
                    .intern();
            int next2 = stateIndex + 25;
            callIndex = next2 % 128;
            int parity2 = next2 % 2;
            return str;
        }

        @Override
        public final Class getSdkClass() {
            int next = callIndex + 55;
            stateIndex = next % 128;
            if ((next % 2 != 0 ? 1 : 0) != 0) {
                Class<MBridgeSDK> res = MBridgeSDK.class;
                throw null;
            }
            return MBridgeSDK.class;
        }

        @Override
        public final BridgeBase createBridge() {
            // getSdkKey is decoded before the wrapper is built.
            Wrappers.MBridgeResult mBR = new Wrappers.MBridgeResult(getSdkKey());
            int next = stateIndex + 57;
            callIndex = next % 128;
            int parity = next % 2;
            return mBR;
        }

        @Override
        public final String getSdkKey() {
            int next = callIndex + 53;
            stateIndex = next % 128;
            int parity = next % 2;
            String str = decodeString(View.resolveSizeAndState(0, 0, 0) + 820911449,
                    -1367975681 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (byte) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                    (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    TextUtils.getCapsMode("", 0, 0) - 44).intern();
            int next2 = callIndex + 97;
            stateIndex = next2 % 128;
            if ((next2 % 2 != 0 ? 0 : 1) != 0) {
                return str;
            }
            int failure = 66 / 0;
            return str;
        }

        // Decodes an obfuscated string from the static tables.
        private static String decodeString(int key2, int initialVal, byte shiftVar, short initVar, int lenVar) {
            String result;
            synchronized (DecodeState4.lock) {
                StringBuilder sBuild = new StringBuilder();
                int shiftBase = shiftKey;
                int shift = lenVar + shiftBase;
                // As in PlacementStrings, -1 marks a length that is stored in the table.
                boolean fromTable = shift == -1;
                if (fromTable) {
                    byte[] byteVals = byteTable;
                    if (byteVals != null) {
                        shift = (byte) (byteVals[positionKey + initialVal] + shiftBase);
                    } else {
                        shift = (short) (shortTable[positionKey + initialVal] + shiftBase);
                    }
                }
                if (shift > 0) {
                    // The read position counts down from here, skipping the length entry when one
                    // was used.
                    DecodeState4.index = initialVal + shift - 2 + positionKey + (fromTable ? 1 : 0);
                    DecodeState4.key = shiftVar;
                    DecodeState4.current = (char) (key2 + offsetKey);
                    sBuild.append(DecodeState4.current);
                    DecodeState4.previous = DecodeState4.current;
                    DecodeState4.counter = 1;
                    while (DecodeState4.counter < shift) {
                        byte[] byteVals = byteTable;
                        if (byteVals != null) {
                            byte value = byteVals[DecodeState4.index--];
                            // Each new char adds the XOR-masked table value to the previous char.
                            DecodeState4.current = (char) (DecodeState4.previous + ((byte) (value + initVar) ^ DecodeState4.key));
                        } else {
                            short value = shortTable[DecodeState4.index--];
                            DecodeState4.current = (char) (DecodeState4.previous + ((short) (value + initVar) ^ DecodeState4.key));
                        }
                        sBuild.append(DecodeState4.current);
                        DecodeState4.previous = DecodeState4.current;
                        DecodeState4.counter++;
                    }
                }
                result = sBuild.toString();
            }
            return result;
        }
    }

    public static final class MIntegralStrings extends ProviderBase {
        private static int stateIndex;
        private static int callIndex = 1;
        private static char[] charTable = {};

        @Override
        public final String getSdkName() {
            int next = callIndex + 101;
            stateIndex = next % 128;
            int parity = next % 2;
            String res = decodeWithTable("",
                    new int[]{}, false).intern();
            int next2 = stateIndex + 53;
            callIndex = next2 % 128;
            int parity2 = next2 % 2;
            return res;
        }

        @Override
        public final Class getSdkClass() {
            int next = callIndex + 113;
            stateIndex = next % 128;
            int parity = next % 2;
            Class<MIntegralSDK> cls = MIntegralSDK.class;
            int next2 = stateIndex + 21;
            callIndex = next2 % 128;
            int parity2 = next2 % 2;
            return cls;
        }

        @Override
        public final BridgeBase createBridge() {
            // The key decode runs before the wrapper is constructed.
            Wrappers.MIntegralResult mIR = new Wrappers.MIntegralResult(getSdkKey());
            int next = stateIndex + 65;
            callIndex = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                return mIR;
            }
            int failure = 94 / 0;
            return mIR;
        }

        @Override
        public final String getSdkKey() {
            int next = callIndex + 3;
            stateIndex = next % 128;
            int parity = next % 2;
            String dWT = decodeWithTable("", new int[]{}, false).intern();
            int next2 = callIndex + 81;
            stateIndex = next2 % 128;
            int parity2 = next2 % 2;
            return dWT;
        }

        // Decodes an obfuscated string from a slice of the char table.
        private static String decodeWithTable(String input, int[] args, boolean flag) {
            try {
                byte[] bits = input != null ? input.getBytes("") : null;
                String data;
                synchronized (DecodeState.lock) {
                    // args holds, in order, the slice start in charTable, the slice length, the
                    // amount subtracted from every char and the rotation amount.
                    int key = args[0];
                    int length = args[1];
                    int start = args[2];
                    int offset = args[3];
                    char[] table = charTable;
                    char[] shiftedSlice = new char[length];
                    // System.arraycopy throws if the slice runs past the end of charTable.
                    System.arraycopy(table, key, shiftedSlice, 0, length);
                    if (bits != null) {
                        char[] shifted = new char[length];
                        DecodeState.index = 0;
                        char decryptedChar = '\0';
                        while (DecodeState.index < length) {
                            // Each output char is 2 * slice char + bit - previous output, where
                            // the bit is 1 only when the byte equals 1. For slice chars 50 and 60
                            // with bits 1 and 0, the outputs are 101, then 120 - 101 = 19.
                            if (bits[DecodeState.index] == 1) {
                                shifted[DecodeState.index] = (char) ((shiftedSlice[DecodeState.index] << 1) + 1 - decryptedChar);
                            } else {
                                shifted[DecodeState.index] = (char) ((shiftedSlice[DecodeState.index] << 1) - decryptedChar);
                            }
                            decryptedChar = shifted[DecodeState.index];
                            DecodeState.index++;
                        }
                        shiftedSlice = shifted;
                    }
                    if (offset > 0) {
                        char[] shifted = new char[length];
                        System.arraycopy(shiftedSlice, 0, shifted, 0, length);
                        // This rotates left by offset. For example, with length 5 and offset 2,
                        // chars 2..4 move to 0..2 and chars 0..1 move to 3..4.
                        int rest = length - offset;
                        System.arraycopy(shifted, 0, shiftedSlice, rest, offset);
                        System.arraycopy(shifted, offset, shiftedSlice, 0, rest);
                    }
                    // When flag is true, the whole slice is reversed after the rotation.
                    if (flag) {
                        char[] shifted = new char[length];
                        DecodeState.index = 0;
                        while (DecodeState.index < length) {
                            shifted[DecodeState.index] = shiftedSlice[length - DecodeState.index - 1];
                            DecodeState.index++;
                        }
                        shiftedSlice = shifted;
                    }
                    // Subtracting args[2] wraps below zero, because the result is cast back to
                    // char.
                    if (start > 0) {
                        DecodeState.index = 0;
                        while (DecodeState.index < length) {
                            shiftedSlice[DecodeState.index] = (char) (shiftedSlice[DecodeState.index] - args[2]);
                            DecodeState.index++;
                        }
                    }
                    data = new String(shiftedSlice);
                }
                return data;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Erasure makes the cast unchecked, so the original throwable propagates as is.
            throw (T) thrown;
        }
    }
}
