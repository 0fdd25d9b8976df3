/*
 * Reports the Maio SDK to ProviderBase: getSdkClass returns MaioAds.class, and createBridge builds
 * a MaioClassResolver from the decoded key. Name and key strings come from decodeShorts, which
 * starts from one char and adds xored table values while walking byteTable, or shortTable,
 * backwards. The offsets charBase, tableOffset and lengthOffset combine with the call arguments to
 * fix the first char, the table position and the length. The public methods also move stepCounter
 * and stepState modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import jp.maio.sdk.android.MaioAds;

public final class VideoAdsSdkProvider extends ProviderBase {
    private static int stepState;
    private static int stepCounter = 1;
    private static int charBase = -1373707276;
    private static int tableOffset = -1772393909;
    /**
     * Added to delta to give the output length, so a delta of -20 gives 24 - 20 = 4 chars.
     */
    private static int lengthOffset = 24;
    private static short[] shortTable;
    /**
     * byteTable starts non-null, so decodeShorts reads bytes; shortTable is consulted only when
     * byteTable is null.
     */
    private static byte[] byteTable = {};

    @Override
    public final String getSdkName() {
        int next = stepCounter + 11;
        stepState = next % 128;
        // The 44/26 test is true for an even next, which selects the first argument set, and an
        // odd next selects the second.
        String internedString = ((next % 2 != 0 ? 44 : 26) != 44
                ? decodeShorts(1373707382 - TextUtils.indexOf("", ""), 1772393909 - Drawable.resolveOpacity(0, 0),
                (byte) (60 - View.getDefaultSize(0, 0)), (short) (-51 - Color.alpha(0)),
                3 - View.MeasureSpec.getSize(0))
                : decodeShorts(1373707382 % TextUtils.indexOf("", ""), 1772393909 >> Drawable.resolveOpacity(1, 0),
                (byte) (61 >> View.getDefaultSize(1, 1)), (short) (28 - Color.alpha(1)),
                5 >> View.MeasureSpec.getSize(0))).intern();
        int after = stepCounter + 9;
        stepState = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 1) {
            int trap = 3 / 0;
        }
        return internedString;
    }

    @Override
    public final Class getSdkClass() {
        int current = stepState;
        int next = current + 87;
        stepCounter = next % 128;
        int parity = next % 2;
        Class<MaioAds> cls = MaioAds.class;
        int after = current + 27;
        stepCounter = after % 128;
        if ((after % 2 == 0 ? 1 : 76) == 1) {
            ((VideoAdsSdkProvider) null).superHashCode();
            throw null;
        }
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        // The key is decoded before stepState is updated from stepCounter here.
        MaioClassResolver maioClassResolver = new MaioClassResolver(getSdkKey());
        int next = stepCounter + 35;
        stepState = next % 128;
        int parity = next % 2;
        return maioClassResolver;
    }

    @Override
    public final String getSdkKey() {
        int next = stepCounter + 75;
        stepState = next % 128;
        int parity = next % 2;
        int firstChar = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1373707385;
        int tableIndex = 1772393935 - Color.argb(0, 0, 0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // The last argument is -20 - Color.red(0), and Color.red(0) is 0, so delta is -20 and the
        // key has 24 - 20 = 4 chars.
        String internedString = decodeShorts(firstChar, tableIndex, (byte) (-96 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                (short) (114 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), -20 - Color.red(0)).intern();
        int after = stepState + 75;
        stepCounter = after % 128;
        int afterParity = after % 2;
        return internedString;
    }

    // Decodes a string as a running sum of xored table values, walking the table backwards.
    private static String decodeShorts(int keyA, int keyB, byte shiftKey, short shortShift, int delta) {
        String result;
        // All the DecodeState4 fields are static, so each decode holds the lock for its whole run.
        synchronized (DecodeState4.lock) {
            StringBuilder builder = new StringBuilder();
            int base = lengthOffset;
            int count = delta + base;
            int zero = 0;
            int lengthFromTable;
            // A count of exactly -1 means the length is stored in the table instead: it is read at
            // tableOffset + keyB, with lengthOffset added.
            if (count == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[tableOffset + keyB] + base);
                } else {
                    count = (short) (shortTable[tableOffset + keyB] + base);
                }
            }
            // A count of zero or less skips the loop and returns an empty string.
            if (count > 0) {
                // The walk starts at the last entry of the run and moves down. When the length
                // came from the table, the start moves one slot further to step past that stored
                // length.
                DecodeState4.position = keyB + count - 2 + tableOffset + (lengthFromTable != 0 ? 1 : zero);
                DecodeState4.shiftKey = shiftKey;
                // The first char needs no table entry: it is keyA + charBase.
                DecodeState4.current = (char) (keyA + charBase);
                builder.append(DecodeState4.current);
                DecodeState4.previous = DecodeState4.current;
                DecodeState4.step = 1;
                while (DecodeState4.step < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DecodeState4.position--];
                        // Each next char is the previous char plus (table value + shortShift, cast
                        // to byte) xored with shiftKey. For example, with a previous char of 100,
                        // a table value of 3, shortShift 2 and shiftKey 1, the next char is 100 +
                        // (5 ^ 1) = 104.
                        DecodeState4.current = (char) (DecodeState4.previous + ((byte) (value + shortShift) ^ DecodeState4.shiftKey));
                    } else {
                        short value = shortTable[DecodeState4.position--];
                        // The short path does the same with a short cast, so values beyond the
                        // byte range are kept.
                        DecodeState4.current = (char) (DecodeState4.previous + ((short) (value + shortShift) ^ DecodeState4.shiftKey));
                    }
                    builder.append(DecodeState4.current);
                    DecodeState4.previous = DecodeState4.current;
                    DecodeState4.step++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
