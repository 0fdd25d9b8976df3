/*
 * Plugs a bridge into BridgeBase that resolves no classes and registers no handlers, reports
 * itself enabled, and returns a version string from decodeChars. decodeChars builds the string as
 * a running sum over byteTable, or over shortTable when byteTable is null. It uses the static
 * bases lengthOffset, tableBase and charBase. Each override also advances the static counters
 * flowCounter and flowState modulo 128, which all instances share.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class ProcessKeyString extends BridgeBase {
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * lengthOffset, tableBase and charBase are added to the caller's length delta, table offset
     * and seed, so callers pass values relative to these bases.
     */
    private static int lengthOffset = 49;
    private static int tableBase = 1111106518;
    private static int charBase = -1454286402;
    private static short[] shortTable;
    private static byte[] byteTable = {};

    public ProcessKeyString(String str) {
        super(str);
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final String getVersion() {
        int next = flowCounter + 57;
        flowState = next % 128;
        int seed = (android.os.Process.myPid() >> 22) + 1454286471;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String name = decodeChars(seed, -1111106517 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), (byte) (Color.argb(0, 0, 0, 0) + 71), (short) ((ViewConfiguration.getPressedStateDuration() >> 16) - 18), -42 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();
        int after = flowState + 31;
        flowCounter = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 0) {
            throw null;
        }
        return name;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Class resolveClass(String str) {
        int state = flowState;
        flowCounter = (state + 31) % 128;
        flowCounter = (state + 19) % 128;

        // Every class name resolves to null, and the argument is never read.
        return null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        Map<String, BridgeBase.BridgeHandler> hashMap = new HashMap<>();
        int next = flowState + 11;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            int fault = 2 / 0;
        }
        // Returned empty, so this bridge has no handlers.
        return hashMap;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final boolean isEnabled() {
        int next = flowCounter + 15;
        int state = flowState = next % 128;
        int after = state + 73;
        flowCounter = after % 128;
        if ((after % 2 == 0 ? 67 : 93) != 93) {
            int fault = 4 / 0;
        }
        return true;
    }

    // Rebuilds a string as running sums of table entries, starting from the seed char.
    private static String decodeChars(int seed, int tableOffset, byte xorKey, short shift, int lengthDelta) {
        // DecodeState4 holds the position, key, current and previous chars and the loop count as
        // static fields, so the whole decode holds DecodeState4.lock.
        synchronized (DecodeState4.lock) {
            StringBuilder sb = new StringBuilder();
            // With lengthOffset 49 and a delta of -42, the string is 7 chars long. A sum of
            // exactly -1 instead takes the length from the table entry at tableBase + tableOffset.
            int length = lengthOffset + lengthDelta;
            boolean fromTable = length == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (lengthOffset + bytes[tableBase + tableOffset]);
                } else {
                    length = (short) (lengthOffset + shortTable[tableBase + tableOffset]);
                }
            }
            // A length of zero or less skips the table reads and returns what the builder holds,
            // which is nothing.
            if (length > 0) {
                // The walk runs backwards from near the end. For tableBase + tableOffset of 0 and
                // a length of 7, position starts at 5 and the loop reads entries 5 down to 0. A
                // length read from the table adds 1 so the length entry is skipped.
                DecodeState4.position = ((((tableOffset + length) - 2) + tableBase) + (fromTable ? 1 : 0));
                DecodeState4.xorKey = xorKey;
                char first = (char) (seed + charBase);
                DecodeState4.current = first;
                sb.append(first);
                DecodeState4.previous = DecodeState4.current;
                for (DecodeState4.count = 1; DecodeState4.count < length; DecodeState4.count++) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        // Each char is the previous char plus the table entry shifted by shift and
                        // xored with xorKey, cast to char. A change in one entry therefore moves
                        // every later char.
                        DecodeState4.current = (char) (DecodeState4.previous + ((byte) (bytes[DecodeState4.position] + shift) ^ DecodeState4.xorKey));
                        DecodeState4.position--;
                    } else {
                        DecodeState4.current = (char) (DecodeState4.previous + ((short) (shortTable[DecodeState4.position] + shift) ^ DecodeState4.xorKey));
                        DecodeState4.position--;
                    }
                    sb.append(DecodeState4.current);
                    DecodeState4.previous = DecodeState4.current;
                }
            }
            return sb.toString();
        }
    }
}
