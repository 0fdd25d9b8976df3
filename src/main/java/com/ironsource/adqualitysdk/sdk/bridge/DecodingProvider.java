/*
 * Supplies the bridge layer with an SDK name, an SDK key, a class constant and a bridge object,
 * and decodes both strings at call time. createBridge calls getSdkKey and passes the key to a new
 * ConfigKeyString. Every public method also advances the static counters stepCount and stepState,
 * which all instances share. decode keeps its working values in ChainDecoderState's static fields
 * and holds that class's lock while it runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class DecodingProvider extends ProviderBase {
    /**
     * Each step adds a constant to one counter and stores the sum modulo 128 in the other, so once
     * written both stay within 0 to 127.
     */
    private static int stepCount = 1;
    private static int stepState;
    private static int lengthOffset = 6;
    private static int charOffset = 413753827;
    private static int indexOffset = -1640407744;
    /**
     * decode reads byteTable whenever it is non-null and falls back to shortTable only when it is
     * null, both for the length lookup and for the char loop.
     */
    private static short[] shortTable;
    private static byte[] byteTable = {};

    @Override
    public final String getSdkName() {
        int step = stepCount + 57;
        stepState = step % 128;
        int parity = step % 2;
        int firstChar = -413753728 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int start = TextUtils.getOffsetBefore("", 0) + 1640407744;
        float maxVolume = AudioTrack.getMaxVolume();
        long uptimeMillis = SystemClock.uptimeMillis();
        float secondMaxVolume = AudioTrack.getMaxVolume();
        // Each nested comparison reduces a float or long to its sign, -1, 0 or 1, which moves the
        // mask, shift and length arguments by one; intern then returns the pooled instance for
        // equal text.
        String name = decode(firstChar, start, (byte) (-25 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 127),
                -6 - (secondMaxVolume > 0.0F ? 1 : secondMaxVolume == 0.0F ? 0 : -1)).intern();
        int next = stepState + 1;
        stepCount = next % 128;
        if ((next % 2 == 0 ? 81 : 92) == 81) {
            ((DecodingProvider) null).superHashCode();
            throw null;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = stepState + 109;
        int state = stepCount = step % 128;
        int parity = step % 2;
        int next = state + 27;
        stepState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return IronSourceAdQuality.class;
        }
        int fault = 6 / 0;
        return IronSourceAdQuality.class;
    }

    @Override
    public final BridgeBase createBridge() {
        ConfigKeyString bridge = new ConfigKeyString(getSdkKey());
        int step = stepState + 63;
        stepCount = step % 128;
        int parity = step % 2;
        return bridge;
    }

    @Override
    public final String getSdkKey() {
        int step = stepCount + 103;
        stepState = step % 128;
        int parity = step % 2;
        String name = decode(TextUtils.lastIndexOf("", '0', 0, 0) - 413753729, 1640407795 - KeyEvent.keyCodeFromString(""),
                (byte) ((ViewConfiguration.getTouchSlop() >> 8) - 66),
                (short) (ExpandableListView.getPackedPositionChild(0L) - 5), Gravity.getAbsoluteGravity(0, 0) - 7)
                .intern();
        int next = stepCount + 23;
        stepState = next % 128;
        int nextParity = next % 2;
        return name;
    }

    /**
     * Decodes a string from the byte or short table, each char chained on the previous one.
     */
    private static String decode(int firstChar, int start, byte mask, short shift, int length) {
        String result;
        // The lock covers the whole decode because every working value lives in shared static
        // fields; HashProvider's decode takes the same lock, so the two never interleave.
        synchronized (ChainDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = lengthOffset;
            // count is the number of chars to emit; a sum of exactly -1 means the length is stored
            // in the table at start + indexOffset.
            int count = length + offset;
            int zero = 0;
            int lengthInTable;
            if (count == -1) {
                lengthInTable = 1;
            } else {
                lengthInTable = 0;
            }
            if (lengthInTable != 0) {
                // the length is read from the table itself
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[indexOffset + start] + offset);
                } else {
                    count = (short) (shortTable[indexOffset + start] + offset);
                }
            }
            if (count > 0) {
                // Reads run from the highest slot downward. With count 3 and the length given as
                // an argument, they hit start + indexOffset + 1 and then start + indexOffset. When
                // the length came from the table, the extra 1 moves both reads up one slot, past
                // the length entry.
                ChainDecoderState.index = start + count - 2 + indexOffset + (lengthInTable != 0 ? 1 : zero);
                ChainDecoderState.mask = mask;
                ChainDecoderState.current = (char) (firstChar + charOffset);
                builder.append(ChainDecoderState.current);
                ChainDecoderState.previous = ChainDecoderState.current;
                ChainDecoderState.position = 1;
                while (ChainDecoderState.position < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[ChainDecoderState.index--];
                        // Each new char is the previous char plus the entry with shift added,
                        // narrowed to the table width and xored with mask; the char cast wraps the
                        // sum modulo 65536.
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
