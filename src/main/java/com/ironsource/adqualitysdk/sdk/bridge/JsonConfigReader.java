/*
 * Reads entries from the JSONObject returned by the inherited json() method, using lookup keys
 * that are rebuilt at call time by decodeText rather than written as literals. readValue builds on
 * readObject: it fetches a nested object, then looks up the caller's key inside it, and returns
 * null when the nested object is absent. All three readers use org.json's opt methods, so a
 * missing key yields an empty string or null instead of an exception.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.AndroidCharacter;

import org.json.JSONObject;

public final class JsonConfigReader extends JsonSource {

    public final String readString() {
        int step = cursor + 1;
        counter = step % 128;
        // 16777219 + Color.rgb(0, 0, 0) is 16777219 - 16777216 = 3, so the decoded key is cut to
        // three chars.
        String s = json().optString(decodeText(new int[]{}, 16777219 + Color.rgb(0, 0, 0)).intern());
        int next = counter + 17;
        cursor = next % 128;
        return s;
    }

    public final Object readValue(String key) {
        JSONObject jsonObject = readObject();
        if (jsonObject == null) {
            int base = cursor;
            int step = base + 79;
            counter = step % 128;
            if (step % 2 == 0) {
                int trap = 61 / 0;
            }
            base += 31;
            counter = base % 128;
            return null;
        }
        Object value = jsonObject.opt(key);
        int step = cursor + 57;
        counter = step % 128;
        if (step % 2 == 0) {
            int trap = 87 / 0;
        }
        return value;
    }

    public final JSONObject readObject() {
        int step = counter + 91;
        cursor = step % 128;
        JSONObject jsonObject = json()
                .optJSONObject(decodeText(new int[]{},
                        54 - AndroidCharacter.getMirror('0')).intern());
        int next = cursor + 123;
        counter = next % 128;
        return jsonObject;
    }

    // Control-flow counters; the parity checks on them are part of the obfuscated flow.
    private static int cursor;
    private static int counter = 1;
    private static int[] keyTable = {};

    // Block decoder: each pair of ints is run through 16 Feistel-like rounds.
    private static String decodeText(int[] input, final int size) {
        // The IntTables counters are static, and this lock keeps two decodes from sharing them
        // mid-block. Input must have an even length, keyTable must have at least 18 entries, and
        // size must not exceed twice input.length.
        synchronized (IntTables.lock) {
            char[] s = new char[4];
            char[] char_array = new char[(input.length << 1)];
            int[] tmp = keyTable.clone();
            IntTables.counterB = 0;
            while (IntTables.counterB < input.length) {
                s[0] = (char) (input[IntTables.counterB] >> 16);
                s[1] = (char) input[IntTables.counterB];
                s[2] = (char) (input[IntTables.counterB + 1] >> 16);
                s[3] = (char) input[IntTables.counterB + 1];
                // Each pair of ints becomes two 32-bit halves: counterC from the first int and
                // counterA from the second.
                IntTables.counterC = (s[0] << 16) + s[1];
                IntTables.counterA = (s[2] << 16) + s[3];
                // Reversing the clone makes the rounds use keyTable's entries last to first. The
                // second reverse at the end of the block restores the order, so every block starts
                // from the same arrangement.
                IntTables.reverse(tmp);
                for (int i = 0; i < 16; i++) {
                    IntTables.counterC ^= tmp[i];
                    IntTables.counterA = IntTables.tableLookup(IntTables.counterC) ^ IntTables.counterA;
                    // These three XORs swap counterC and counterA, so the half that was just mixed
                    // feeds the next round's table lookup.
                    IntTables.counterC ^= IntTables.counterA;
                    IntTables.counterA ^= IntTables.counterC;
                    IntTables.counterC ^= IntTables.counterA;
                }
                // Undoes the last round's swap before entries 16 and 17 are XORed in.
                IntTables.counterC ^= IntTables.counterA;
                IntTables.counterA ^= IntTables.counterC;
                IntTables.counterC ^= IntTables.counterA;
                IntTables.counterA ^= tmp[16];
                IntTables.counterC ^= tmp[17];
                s[0] = (char) (IntTables.counterC >>> 16);
                s[1] = (char) IntTables.counterC;
                s[2] = (char) (IntTables.counterA >>> 16);
                s[3] = (char) IntTables.counterA;
                IntTables.reverse(tmp);
                char_array[IntTables.counterB << 1] = s[0];
                char_array[(IntTables.counterB << 1) + 1] = s[1];
                char_array[(IntTables.counterB << 1) + 2] = s[2];
                char_array[(IntTables.counterB << 1) + 3] = s[3];
                IntTables.counterB += 2;
            }
            // Each block yields four chars, so the buffer holds 2 * input.length chars, and size
            // trims the unused tail.
            return new String(char_array, 0, size);
        }
    }
}
