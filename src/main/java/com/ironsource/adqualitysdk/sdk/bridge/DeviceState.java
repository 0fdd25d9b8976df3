/*
 * Holds per-device settings: a user id, a hash key, an enabled flag, an app key, a debug flag, a
 * device-id type, a string map of extras and a one-way flagged mark, each behind a plain getter
 * and setter. The constructor seeds userId, hashKey, enabled, appKey and extras, and derives the
 * hash key by running an empty input through decryptString. Each accessor also steps the static
 * counter and cursor fields by fixed offsets modulo 128, so every instance shares and changes that
 * one pair. Only getHashKey and setHashKey are synchronized on the instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.HashMap;
import java.util.Map;

public final class DeviceState {
    /**
     * No default is set, so this stays null until setDeviceIdType is called.
     */
    private ISAdQualityDeviceIdType deviceIdType;
    private String userId;
    private String hashKey;
    /**
     * Starts true; debug and flagged start false.
     */
    private boolean enabled;
    private String appKey;
    private boolean debug;
    /**
     * Starts as an empty HashMap. getExtras hands out this same map, so a caller's edits change
     * this state, and setExtras stores whatever reference it gets, null included.
     */
    private Map<String, String> extras;
    private boolean flagged;

    public DeviceState() {
        this.userId = "";
        String key = "";
        // Color.rgb(0, 0, 0) is opaque black, -16777216, so the second argument works out to 0;
        // intern() returns the pooled instance of the result.
        this.hashKey = decryptString(key, -16777216 - Color.rgb(0, 0, 0)).intern();
        this.enabled = true;
        this.appKey = "";
        this.extras = new HashMap<>();
    }

    public final String getUserId() {
        // The modulo keeps counter and cursor within 0..127 while they stay non-negative; for
        // example, cursor 40 sets counter to (40 + 91) % 128 = 3.
        int step = cursor + 91;
        counter = step % 128;
        // Returns "" until setUserId has run.
        String id = this.userId;
        int next = counter + 93;
        cursor = next % 128;
        return id;
    }

    public final void setUserId(String id) {
        int base = counter;
        int step = base + 21;
        cursor = step % 128;
        this.userId = id;
        int check = base + 101;
        cursor = check % 128;
        if (check % 2 != 0) {
            ((DeviceState) null).superHashCode();
            throw null;
        }
    }

    /**
     * Locks on this instance, paired with setHashKey, so a key written under the lock on one
     * thread is visible to a later reader that takes the same lock.
     */
    public final synchronized String getHashKey() {
        int step = counter + 5;
        int next = step % 128;
        cursor = next;
        String key;
        if (step % 2 != 0) {
            key = this.hashKey;
            int trap = 44 / 0;
        } else {
            key = this.hashKey;
        }
        next += 11;
        counter = next % 128;
        return key;
    }

    public final synchronized void setHashKey(String key) {
        int base = counter;
        int step = base + 123;
        cursor = step % 128;
        if (step % 2 == 0) {
            this.hashKey = key;
            base += 81;
            cursor = base % 128;
            return;
        }
        this.hashKey = key;
        throw null;
    }

    public final boolean isEnabled() {
        int base = counter;
        int step = base + 11;
        cursor = step % 128;
        boolean value = this.enabled;
        int check = base + 113;
        cursor = check % 128;
        if (check % 2 != 0) {
            ((DeviceState) null).superHashCode();
            throw null;
        }
        return value;
    }

    public final void setEnabled(boolean enabled) {
        int step = cursor + 61;
        counter = step % 128;
        boolean even = step % 2 == 0;
        this.enabled = enabled;
        if (even) {
            ((DeviceState) null).superHashCode();
            throw null;
        }
    }

    public final String getAppKey() {
        int step = counter + 87;
        cursor = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.appKey;
    }

    public final void setAppKey(String key) {
        int step = cursor + 7;
        counter = step % 128;
        boolean even = step % 2 == 0;
        this.appKey = key;
        if (even) {
            ((DeviceState) null).superHashCode();
            throw null;
        }
    }

    public final boolean isDebug() {
        int base = counter;
        int step = base + 9;
        cursor = step % 128;
        boolean value = this.debug;
        int next = base + 3;
        cursor = next % 128;
        return value;
    }

    public final void setDebug(boolean debug) {
        int base = counter;
        int step = base + 85;
        cursor = step % 128;
        boolean odd = step % 2 != 0;
        this.debug = debug;
        if (odd) {
            int trap = 92 / 0;
        }
        base += 5;
        cursor = base % 128;
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int step = cursor + 101;
        int next = step % 128;
        counter = next;
        if (step % 2 == 0) {
            throw null;
        }
        ISAdQualityDeviceIdType type = this.deviceIdType;
        next += 23;
        cursor = next % 128;
        return type;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType type) {
        int base = counter;
        int step = base + 109;
        cursor = step % 128;
        this.deviceIdType = type;
        int check = base + 39;
        cursor = check % 128;
        if (check % 2 != 0) {
            ((DeviceState) null).superHashCode();
            throw null;
        }
    }

    public final Map<String, String> getExtras() {
        int step = counter + 59;
        cursor = step % 128;
        if (step % 2 != 0) {
            ((DeviceState) null).superHashCode();
            throw null;
        }
        return this.extras;
    }

    public final void setExtras(Map<String, String> extras) {
        int base = counter;
        int step = base + 25;
        cursor = step % 128;
        this.extras = extras;
        int check = base + 89;
        cursor = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
    }

    public final boolean isFlagged() {
        int base = cursor;
        int step = base + 101;
        counter = step % 128;
        boolean value = this.flagged;
        int check = base + 7;
        counter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * One-way: no method clears flagged, so once this has run isFlagged stays true for this
     * instance.
     */
    public final void markFlagged() {
        int base = cursor;
        int step = base + 15;
        counter = step % 128;
        this.flagged = true;
        base += 103;
        counter = base % 128;
        if (base % 2 == 0) {
            int trap = 99 / 0;
        }
    }

    // Control-flow counters; the parity checks on them are part of the obfuscated flow.
    private static int counter = 1;
    /**
     * Used twice in decryptString: passed to CharShuffler.shuffle and multiplied into the per-char
     * XOR mask.
     */
    private static long seed = -7639964062134341182L;
    private static int cursor;

    /**
     * Passes seed, the chars and r to CharShuffler.shuffle, XORs every char from position 4 on
     * with one of the first four chars and a multiple of seed, and returns only the chars after
     * the first four.
     */
    private static String decryptString(String input, int r) {
        final char[] data = (input != null ? input.toCharArray() : null);

        // sequenceA and sequenceB are static fields on CharShuffler, so without this lock two
        // concurrent decodes would overwrite each other's loop position.
        synchronized (CharShuffler.lock) {
            char[] result = CharShuffler.shuffle(seed, data, r);
            CharShuffler.sequenceB = 4;
            while (CharShuffler.sequenceB < result.length) {
                CharShuffler.sequenceA = CharShuffler.sequenceB - 4;
                // At position 6, sequenceA is 2, so the char is XORed with result[2] and with 2 *
                // seed; the cast to char keeps only the low 16 bits of that long.
                result[CharShuffler.sequenceB] = (char) (result[CharShuffler.sequenceB] ^ result[CharShuffler.sequenceB % 4] ^ CharShuffler.sequenceA * seed);
                CharShuffler.sequenceB++;
            }
            // The first four chars are the key header.
            return new String(result, 4, result.length - 4);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
