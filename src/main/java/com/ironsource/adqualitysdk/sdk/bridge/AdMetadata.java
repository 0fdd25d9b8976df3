/*
 * Holds one ad's metadata, built once from a JSON object. The constructor looks up each key by a
 * name returned from decryptString. It passes the string fields through Base64Decoder.decode,
 * parses the ad type as an integer, reads extras as a nested JSONObject, and reads tags as a
 * string list through JsonUtils. The getters return the stored fields and step two static
 * counters, kept modulo 128, that every instance shares. decryptString locks on
 * CharDecodeState2.lock and uses its static index as the loop cursor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdMetadata {
    private static int stateIndexB = 1;
    private static int stateIndexA;
    /**
     * Round keys for decryptString: cipherKeyA and cipherKeyB mix with the left char of a pair,
     * and cipherKeyD and cipherKeyC mix with the new right char.
     */
    private static char cipherKeyC = '\u1387';
    private static char cipherKeyD = '\u3528';
    private static char cipherKeyA = '\ud77c';
    private static char cipherKeyB = '\u8a45';
    private String content;
    private JSONObject extras;
    private String reason;
    private String title;
    /**
     * The constructor replaces this null with the list JsonUtils returns, which falls back to a
     * fresh empty ArrayList.
     */
    private List<String> tags = null;
    /**
     * Stays UNKNOWN when the decoded type text is empty.
     */
    private ISAdQualityAdType adType = ISAdQualityAdType.UNKNOWN;

    public AdMetadata(JSONObject json) {
        this.title = Base64Decoder.decode(json.optString(decryptString("", 4 - Gravity.getAbsoluteGravity(0, 0)).intern()));
        String decode = Base64Decoder.decode(json.optString(decryptString("", ExpandableListView.getPackedPositionGroup(0L) + 6).intern()));
        // Only non-empty text is parsed, and Integer.parseInt throws NumberFormatException on
        // non-numeric text, which escapes the constructor.
        if (!TextUtils.isEmpty(decode)) {
            this.adType = ISAdQualityAdType.fromInt(Integer.parseInt(decode));
        }
        float maxVolume = AudioTrack.getMaxVolume();
        // The key length follows the sign of AudioTrack.getMaxVolume(): positive gives 6, zero
        // gives 7 and negative gives 8.
        this.extras = json.optJSONObject(decryptString("", 7 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1))).intern());
        // Tags and content are read with identical decryptString arguments, so both read the same
        // key, once as a list and once as decoded text.
        this.tags = JsonUtils.optStringList(json, decryptString("", (Process.myTid() >> 22) + 10).intern(), new ArrayList());
        this.content = Base64Decoder.decode(json.optString(decryptString("", (Process.myTid() >> 22) + 10).intern()));
        this.reason = Base64Decoder.decode(json.optString(decryptString("", 14 - View.resolveSizeAndState(0, 0, 0)).intern()));
    }

    public final String getTitle() {
        int state = stateIndexB;
        stateIndexA = (state + 73) % 128;
        String value = this.title;
        stateIndexA = (state + 35) % 128;
        return value;
    }

    /**
     * Returns the type parsed in the constructor, or UNKNOWN if none was given.
     */
    public final ISAdQualityAdType getAdType() {
        int next = stateIndexB + 81;
        stateIndexA = next % 128;
        ISAdQualityAdType type = this.adType;
        if (next % 2 != 0) {
            int crash = 71 / 0;
        }
        return type;
    }

    public final JSONObject getExtras() {
        int next = stateIndexA + 21;
        stateIndexB = next % 128;
        JSONObject jsonObject = this.extras;
        if (next % 2 == 0) {
            int crash = 26 / 0;
        }
        return jsonObject;
    }

    public final List<String> getTags() {
        int next = stateIndexA + 13;
        int state = stateIndexB = next % 128;
        List<String> value = this.tags;
        stateIndexA = (state + 85) % 128;
        return value;
    }

    public final String getContent() {
        int next = stateIndexA + 63;
        int state = stateIndexB = next % 128;
        String str = this.content;
        int after = state + 95;
        stateIndexA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return str;
    }

    public final String getReason() {
        int state = stateIndexB;
        int next = state + 9;
        stateIndexA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String str = this.reason;
        state += 49;
        stateIndexA = state % 128;
        if (state % 2 == 0) {
            return str;
        }
        int crash = 71 / 0;
        return str;
    }

    // Decodes an obfuscated string constant with a 16-round block cipher and keeps the first "length" chars.
    private static String decryptString(String str, int length) {
        char[] chars = str != null ? str.toCharArray() : null;
        String result;
        synchronized (CharDecodeState2.lock) {
            // The output is as long as the input, and each loop pass decodes one pair of chars at
            // index and index + 1.
            char[] decoded = new char[chars.length];
            CharDecodeState2.index = 0;
            char[] block = new char[2];
            while (CharDecodeState2.index < chars.length) {
                block[0] = chars[CharDecodeState2.index];
                block[1] = chars[CharDecodeState2.index + 1];
                // sum starts at 58224 and drops by 40503 in each of the 16 rounds, with int
                // wraparound. Each round first subtracts from the right char a mix of the left
                // char, sum, cipherKeyA and cipherKeyB, then subtracts from the left char a mix of
                // that new right char, sum, cipherKeyD and cipherKeyC.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (((left + sum) ^ ((left << 4) + cipherKeyA)) ^ ((left >>> 5) + cipherKeyB)));
                    block[1] = newRight;
                    int mixed = (newRight + sum) ^ ((newRight << 4) + cipherKeyD);
                    block[0] = (char) (left - (((newRight >>> 5) + cipherKeyC) ^ mixed));
                    sum -= 40503;
                }
                decoded[CharDecodeState2.index] = block[0];
                decoded[CharDecodeState2.index + 1] = block[1];
                CharDecodeState2.index += 2;
            }
            // Keeps only the first length chars. A length larger than the decoded array makes the
            // String constructor throw StringIndexOutOfBoundsException.
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
