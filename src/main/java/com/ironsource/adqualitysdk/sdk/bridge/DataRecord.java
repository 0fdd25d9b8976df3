/*
 * Wraps a JSONObject payload together with a string id, which defaults to a random UUID. toJson
 * nests the payload and the id under two keys that decode builds at run time from encoded
 * literals. getJson and getId, and the two overriding methods that forward to them, hand the
 * stored values back. Each accessor also steps the shared static counters, which % 128 keeps in
 * 0..127.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.i.jd;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>DataRecord class.</p>
 */
public final class DataRecord implements jd {
    private static int pingCounter = 1;
    private static int pongCounter;
    private static char maskChar = '\uaf29';
    private static long maskLong;
    private static int maskInt;
    private JSONObject json;
    private String id;

    /**
     * <p>Constructor for DataRecord.</p>
     *
     * @param data a {@link org.json.JSONObject} object.
     */
    DataRecord(JSONObject data) {
        // Each record gets a new random id, so two records built from the same object still
        // differ.
        this(data, UUID.randomUUID().toString());
    }

    /**
     * <p>Constructor for DataRecord.</p>
     *
     * @param data a {@link org.json.JSONObject} object.
     * @param id   a {@link java.lang.String} object.
     */
    DataRecord(JSONObject data, String id) {
        // The caller's object is kept by reference, not copied, so later edits to it show up in
        // getJson and toJson.
        json = data;
        this.id = id;
    }

    /**
     * <p>toJson.</p>
     *
     * @return a {@link org.json.JSONObject} object.
     * @throws org.json.JSONException if any.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject dataJson = new JSONObject();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Both keys are decoded and interned on every call, and the stored payload object itself
        // goes under the first one.
        dataJson.put(decode("\0\0\0\0", "",
                fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1,
                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern(), json);
        dataJson.put(decode("\0\0\0\0", "", ViewConfiguration.getScrollBarFadeDuration() >> 16,
                (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 1656), "").intern(),
                id);
        // Counter updates belong to the obfuscated control flow.
        int step = pongCounter + 77;
        pingCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return dataJson;
    }

    /**
     * <p>getJson.</p>
     *
     * @return a {@link org.json.JSONObject} object.
     */
    public final JSONObject getJson() {
        int counter = pingCounter;
        int step = counter + 107;
        pongCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // The stored reference is returned, so a caller that changes it changes this record's
        // payload.
        JSONObject result = json;
        counter += 61;
        pongCounter = counter % 128;
        if (counter % 2 != 0) {
            ((DataRecord) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * <p>Getter for the field <code>id</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public final String getId() {
        int step = pingCounter + 119;
        pongCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return id;
    }

    // Decodes the text with a keystream built from the key and seed words.
    private static String decode(String seed, String text, int shift, char mask, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] textChars = text != null ? text.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String result;
        // CipherLock.index and CipherLock.value are shared static loop state, so the lock keeps
        // concurrent decodes from overwriting each other's position.
        synchronized (CipherLock.lock) {
            // state and carry act as four-word rings indexed mod 4. Before the first step, mask is
            // XORed into state word 0 and shift is added to carry word 2.
            char[] state = keyChars.clone();
            char[] carry = seedChars.clone();
            state[0] = (char) (mask ^ state[0]);
            carry[2] += (char) shift;
            int length = textChars.length;
            char[] decoded = new char[length];
            CipherLock.index = 0;
            while (CipherLock.index < length) {
                int carryIndex = (CipherLock.index + 2) % 4;
                int stateIndex = (CipherLock.index + 3) % 4;
                // The new value is state[i%4] times 32718 plus the carry two slots ahead, mod
                // 65535; for example, state 2 and carry 5 give 65441. The carry three slots ahead
                // takes the matching quotient from its own state word, and that state word is then
                // replaced by the value.
                CipherLock.value = (char) ((state[CipherLock.index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);
                state[stateIndex] = CipherLock.value;
                // Each output char is the new state word XOR the input char XOR the three static
                // mask fields, cut to 16 bits, so the output is as long as text.
                decoded[CipherLock.index] = (char) (int) (state[stateIndex] ^ textChars[CipherLock.index] ^ maskLong ^ maskInt ^ maskChar);
                CipherLock.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    @Override
    public final JSONObject ﾇ() {
        return getJson();
    }

    @Override
    public final String ｋ() {
        return getId();
    }
}
