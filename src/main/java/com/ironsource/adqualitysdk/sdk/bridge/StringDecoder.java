/*
 * Supplies a BridgeBase subclass for the given origin id. Its name is rebuilt at run time, and its
 * bridge hooks have fixed results: resolveClass gives null, createHandlers gives an empty map, and
 * isEnabled and shouldPersist give true. getVersion builds the arguments for decodeChars from
 * Android API calls on constant inputs. decodeChars then walks its static table backwards, forming
 * each char from the one before it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class StringDecoder extends BridgeBase {

    public StringDecoder(final String originId) {
        super(originId);
    }

    @Override
    public final String getVersion() {
        int step = cursor + 97;
        counter = step % 128;
        // The >> 16 reduces any pressed-state duration below 65536 ms to 0, leaving only the
        // constant.
        final int base = (ViewConfiguration.getPressedStateDuration() >> 16) + 1599967227;
        final long cpuTime = android.os.Process.getElapsedCpuTime();
        // Maps the sign of the elapsed CPU time to -1, 0 or 1. With positive time this gives 1 -
        // 421584255, and decodeChars adds dataOffset (421584254), which lands on table position 0.
        final int index = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 421584255;
        final byte b = (byte) KeyEvent.getDeadChar(0, 0);
        final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The same sign mapping, applied to the fraction. complexToFraction with all-zero
        // arguments gives 0.0, so adjust is 0.
        final short s2 = (short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        // Drawable.resolveOpacity returns its first argument when both are equal, so the length is
        // 0 + 7 = 7.
        String name = decodeChars(base, index, b, s2, Drawable.resolveOpacity(0, 0) + 7).intern();
        int next = counter + 65;
        cursor = next % 128;
        return name;
    }

    @Override
    final Class resolveClass(final String canonicalName) {
        int step = counter + 19;
        int next = step % 128;
        cursor = next;
        if (step % 2 != 0) {
            ((StringDecoder) null).superHashCode();
            throw null;
        }
        next += 9;
        counter = next % 128;
        return null;
    }

    @Override
    final Map<String, BridgeHandler> createHandlers() {
        // Nothing is ever added, so this bridge registers no handlers.
        HashMap<String, BridgeHandler> map = new HashMap<>();
        int step = counter + 71;
        cursor = step % 128;
        if (step % 2 == 0) {
            return map;
        }
        int trap = 53 / 0;
        return map;
    }

    @Override
    public final boolean isEnabled() {
        int step = counter + 55;
        cursor = step % 128;
        return true;
    }

    @Override
    public final boolean shouldPersist() {
        int step = counter + 53;
        cursor = step % 128;
        int next = cursor + 65;
        counter = next % 128;
        if (next % 2 != 0) {
            return true;
        }
        int trap = 21 / 0;
        return true;
    }

    // Control-flow counters; the parity checks on them are part of the obfuscated flow.
    private static int cursor;
    private static int counter = 1;
    /**
     * Added to the requested length. With its default of 0 the length passes through unchanged,
     * and only a sum of exactly -1 makes decodeChars read the length from the table.
     */
    private static int lengthBias;
    private static int dataOffset = 421584254;
    private static short[] shortData;
    private static int charBase = -1599967158;
    private static byte[] byteData = {};

    // Each char is the previous one plus the keyed table entry, read backwards.
    private static String decodeChars(final int baseChar, final int dataIndex, final byte key,
                                      final short adjust, final int length) {
        // Guards the static DecodeState4 fields that hold the walk position and the running char.
        synchronized (DecodeState4.lock) {
            StringBuilder chars = new StringBuilder();
            int bias = lengthBias;
            // For example, length 7 with bias 0 gives limit 7: one char from baseChar and six from
            // the table.
            int limit = length + bias;
            boolean fromTable = limit == -1;

            if (fromTable) {
                byte[] bytes = byteData;
                if (bytes != null) {
                    // Reads the length from position dataOffset + dataIndex; the char data starts
                    // one slot later, which is why the start index adds 1 in this case.
                    limit = (byte) (bytes[dataOffset + dataIndex] + bias);
                } else {
                    limit = (short) (shortData[dataOffset + dataIndex] + bias);
                }
            }
            if (limit > 0) {
                // The walk runs backwards, so the first value read sits at the highest index. For
                // limit 7 without a table length that is dataIndex + dataOffset + 5, and the last
                // value read is at dataIndex + dataOffset.
                DecodeState4.index = dataIndex + limit - 2 + dataOffset + (fromTable ? 1 : 0);
                DecodeState4.key = key;
                DecodeState4.current = (char) (baseChar + charBase);
                chars.append(DecodeState4.current);
                DecodeState4.previous = DecodeState4.current;
                DecodeState4.step = 1;
                while (DecodeState4.step < limit) {
                    byte[] bytes = byteData;
                    if (bytes != null) {
                        byte value = bytes[DecodeState4.index--];
                        // Each char is a delta from the previous one: value + adjust is truncated
                        // to a byte, XORed with key, added to the previous char, and cut to 16
                        // bits.
                        DecodeState4.current = (char) (DecodeState4.previous + ((byte) (value + adjust) ^ DecodeState4.key));
                    } else {
                        short value = shortData[DecodeState4.index--];
                        DecodeState4.current = (char) (DecodeState4.previous + ((short) (value + adjust) ^ DecodeState4.key));
                    }
                    chars.append(DecodeState4.current);
                    DecodeState4.previous = DecodeState4.current;
                    DecodeState4.step++;
                }
            }
            // A limit of 0 or less yields an empty string.
            return chars.toString();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
