/*
 * Gives the bridge layer an SDK name and key decoded at call time, a class constant, and a
 * ProcessKeyString built around the decoded key. The public overrides compute decode arguments
 * from constants adjusted by Android calls, and they step the static counters stepCount and
 * stepState modulo 128. decode emits one char from its arguments and then one per table entry,
 * walking the table downward while it holds ChainDecoderState's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class HashProvider extends ProviderBase {
    private static int stepCount = 1;
    private static int stepState;
    /**
     * decode adds lengthOffset to its length argument, charOffset to its first char and
     * indexOffset to its start position.
     */
    private static int lengthOffset = 119;
    private static int charOffset = 1481911830;
    private static short[] shortTable;
    private static int indexOffset = -1471837124;
    private static byte[] byteTable = {};

    @Override
    public final String getSdkName() {
        int step = stepCount + 11;
        stepState = step % 128;
        int parity = step % 2;
        // The start constant is the negation of indexOffset, so the table position start +
        // indexOffset is minus the trimmed length of an empty string.
        String name = decode(KeyEvent.getDeadChar(0, 0) - 1481911731, 1471837124 - TextUtils.getTrimmedLength(""),
                (byte) (android.os.Process.getGidForName("") + 1), (short) (-99 - TextUtils.indexOf("", "", 0)),
                -68 - View.resolveSize(0, 0)).intern();
        int next = stepCount + 69;
        stepState = next % 128;
        int nextParity = next % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = stepCount + 71;
        int state = stepState = step % 128;
        int parity = step % 2;
        int next = state + 79;
        stepCount = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return IronSourceAdQuality.class;
        }
        int fault = 69 / 0;
        return IronSourceAdQuality.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // The step below reads stepState as getSdkKey left it, so getSdkKey has to run first for
        // the counters to follow the same sequence.
        ProcessKeyString bridge = new ProcessKeyString(getSdkKey());
        int step = stepState + 95;
        stepCount = step % 128;
        if ((step % 2 == 0 ? 1 : 0) == 1) {
            ((HashProvider) null).superHashCode();
            throw null;
        }
        return bridge;
    }

    @Override
    public final String getSdkKey() {
        int step = stepCount + 35;
        stepState = step % 128;
        int parity = step % 2;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int firstChar = -1481911734 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        int start = 1471837173 - (byte) KeyEvent.getModifierMetaStateMask();
        float length = PointF.length(0.0F, 0.0F);
        // The mask is the sign of PointF.length(0, 0); when that sign is 0, the xor in decode
        // leaves each shifted entry unchanged.
        String name = decode(firstChar, start, (byte) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                (short) (-22 - TextUtils.indexOf("", '0', 0)), TextUtils.indexOf("", '0', 0) - 104).intern();
        int next = stepCount + 109;
        stepState = next % 128;
        if ((next % 2 != 0 ? 48 : 69) == 48) {
            throw null;
        }
        return name;
    }

    /**
     * Decodes a string from the byte or short table, each char chained on the previous one.
     */
    private static String decode(int firstChar, int start, byte mask, short shift, int length) {
        String result;
        // Every working value lives in ChainDecoderState's static fields, so the lock is held from
        // the first write to the final toString.
        synchronized (ChainDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = lengthOffset;
            int count = length + offset;
            int zero = 0;
            int lengthInTable;
            // A length plus lengthOffset of exactly -1 marks that the real count is stored in the
            // table at start + indexOffset.
            if (count == -1) {
                lengthInTable = 1;
            } else {
                lengthInTable = 0;
            }
            if (lengthInTable != 0) {
                // the length is read from the table itself
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // The stored entry gets lengthOffset added again and is narrowed back to byte
                    // or short, so the count wraps within that range.
                    count = (byte) (bytes[indexOffset + start] + offset);
                } else {
                    count = (short) (shortTable[indexOffset + start] + offset);
                }
            }
            // A count of zero or less reads nothing and yields an empty string.
            if (count > 0) {
                ChainDecoderState.index = start + count - 2 + indexOffset + (lengthInTable != 0 ? 1 : zero);
                ChainDecoderState.mask = mask;
                // The first char comes from the arguments alone, so a count of 1 returns one char
                // and never touches a table.
                ChainDecoderState.current = (char) (firstChar + charOffset);
                builder.append(ChainDecoderState.current);
                ChainDecoderState.previous = ChainDecoderState.current;
                ChainDecoderState.position = 1;
                while (ChainDecoderState.position < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        // The post-decrement moves the index down one slot per char, ending at
                        // start + indexOffset, or one slot above it when the length came from the
                        // table.
                        byte value = bytes[ChainDecoderState.index--];
                        ChainDecoderState.current = (char) (ChainDecoderState.previous + ((byte) (value + shift) ^ ChainDecoderState.mask));
                    } else {
                        short value = shortTable[ChainDecoderState.index--];
                        ChainDecoderState.current = (char) (ChainDecoderState.previous
                                + ((short) (value + shift) ^ ChainDecoderState.mask));
                    }
                    builder.append(ChainDecoderState.current);
                    ChainDecoderState.previous = ChainDecoderState.current;
                    ChainDecoderState.position++;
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
