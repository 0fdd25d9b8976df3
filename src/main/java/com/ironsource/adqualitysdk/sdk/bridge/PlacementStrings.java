/*
 * Supplies a provider's name, key, class reference and bridge, decoding the name and key with
 * decodeString from static tables. The call sites mix fixed constants with Android calls that
 * usually return 0, so most arguments settle to fixed values. decodeString emits a first char from
 * base plus keyB, then builds each later char from the previous one and a table entry read
 * backwards. When the length works out to -1, the real length is read from the table instead. The
 * working fields live in DecodeState4 under its lock, which MBridgeStrings.decodeString uses as
 * well.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.hyprmx.android.sdk.placement.PlacementType;

public final class PlacementStrings extends ProviderBase {

    private static int callIndex = 1;
    private static int stateCounter;
    /**
     * keyA is added to the offset argument to index the tables, and keyB is added to base to form
     * the first char.
     */
    private static int keyA = 1020813973;
    private static int keyB = -1623777535;
    private static short[] charTable;
    /**
     * shiftKey is added to the length argument, and also to a length read from the table.
     */
    private static int shiftKey = 80;
    private static byte[] byteTable = {};

    @Override
    public final String getSdkName() {
        int next = stateCounter + 93;
        callIndex = next % 128;
        int parity = next % 2;
        // Color.rgb(0,0,0) is opaque black, -16777216, so it adds 16777216 to the literal. Offset
        // plus keyA is 0. The jump-tap timeout shifted by 16 is normally 0, so length is -81 and
        // count = -81 + 80 = -1. The thread priority ranges from -20 to 19, so priority + 20 >> 6
        // makes the mask 0.
        String decodeString = decodeString(1607000418 - Color.rgb(0, 0, 0), Color.green(0) - 1020813973,
                (byte) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                (short) ((android.os.Process.myTid() >> 22) - 87), (ViewConfiguration.getJumpTapTimeout() >> 16) - 81)
                .intern();
        int next2 = stateCounter + 33;
        callIndex = next2 % 128;
        if ((next2 % 2 == 0 ? 1 : 0) != 0) {
            ((PlacementStrings) null).superHashCode();
            throw null;
        }
        return decodeString;
    }

    @Override
    public final Class getSdkClass() {
        int next = callIndex + 107;
        stateCounter = next % 128;
        int parity = next % 2;
        Class<PlacementType> cls = PlacementType.class;
        int next2 = stateCounter + 29;
        callIndex = next2 % 128;
        int parity2 = next2 % 2;
        return cls;
    }

    @Override
    public final BridgeBase createBridge() {
        // getSdkKey is decoded first, and its counter updates happen before the result is built.
        PlacementResult placementResult = new PlacementResult(getSdkKey());
        int next = stateCounter + 113;
        callIndex = next % 128;
        if ((next % 2 == 0 ? 44 : 37) != 37) {
            ((PlacementStrings) null).superHashCode();
            throw null;
        }
        return placementResult;
    }

    @Override
    public final String getSdkKey() {
        int next = stateCounter + 87;
        callIndex = next % 128;
        // An odd next yields 8, which differs from 52, so the first argument set is used; an even
        // next takes the second set. In the first set, MeasureSpec.getMode(0) is 0, so length is
        // -81 and count is -1, which takes the table-length path.
        String decodeString = ((next % 2 == 0 ? 52 : 8) != 52
                ? decodeString(1623777639 - (ViewConfiguration.getTouchSlop() >> 8), TextUtils.indexOf("", '0') - 1020813926,
                (byte) (ViewConfiguration.getJumpTapTimeout() >> 16), (short) (-53 - Color.green(0)),
                -81 - View.MeasureSpec.getMode(0))
                : decodeString(ViewConfiguration.getTouchSlop() * 93 + 1623777639, -1020813926 / TextUtils.indexOf("", '='),
                (byte) (ViewConfiguration.getJumpTapTimeout() << 85), (short) (Color.green(0) * 97),
                24 - View.MeasureSpec.getMode(0))).intern();
        int next2 = stateCounter + 121;
        callIndex = next2 % 128;
        int parity = next2 % 2;
        return decodeString;
    }

    // Decodes an obfuscated string from the static tables.
    private static String decodeString(int base, int offset, byte mask, short delta, int length) {
        String sb;
        synchronized (DecodeState4.lock) {
            StringBuilder sb2 = new StringBuilder();
            int shift = shiftKey;
            int count = length + shift;
            // A count of -1 is the marker that the real length is stored in the table at keyA +
            // offset.
            boolean fromTable = count == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // byteTable is preferred whenever it is non-null; charTable is read only when
                    // byteTable is null.
                    count = (byte) (bytes[keyA + offset] + shift);
                } else {
                    count = (short) (charTable[keyA + offset] + shift);
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                // Reading starts at offset + count - 2 + keyA and moves down. The + 1 in table
                // mode steps past the entry that held the length.
                DecodeState4.index = offset + count - 2 + keyA + (fromTable ? 1 : 0);
                DecodeState4.key = mask;
                DecodeState4.current = (char) (base + keyB);
                sb2.append(DecodeState4.current);
                DecodeState4.previous = DecodeState4.current;
                DecodeState4.counter = 1;
                while (DecodeState4.counter < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DecodeState4.index--];
                        // Each char is the previous char plus ((value + delta) as a byte XOR
                        // mask). Because this is a running sum, one wrong table entry shifts every
                        // later char.
                        DecodeState4.current = (char) (DecodeState4.previous + ((byte) (value + delta) ^ DecodeState4.key));
                    } else {
                        short value = charTable[DecodeState4.index--];
                        DecodeState4.current = (char) (DecodeState4.previous + ((short) (value + delta) ^ DecodeState4.key));
                    }
                    sb2.append(DecodeState4.current);
                    DecodeState4.previous = DecodeState4.current;
                    DecodeState4.counter++;
                }
            }
            sb = sb2.toString();
        }
        return sb;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
