/*
 * Builds a configuration holder from a JSON object, reading two boolean flags and one string that
 * goes through Base64Decoder.decode before it is stored. Each JSON key is produced at construction
 * time by decryptChars, which turns its string arguments into arrays and hands them to
 * decodeChars. decodeChars walks its input from the last element to the first, looks each element
 * up in the static table matched and subtracts key2. The getters return the stored fields and also
 * rewrite the shared static counters result and times, so those counters depend on the order of
 * getter calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class FlagConfig {

    private static int result = 0;
    private static boolean checked = true;
    private static int times = 1;
    private static boolean found = true;

    private String endpoint;
    private boolean debug;
    private boolean autoPlay;

    private static int key2 = 294;
    private static char[] matched = {};

    /**
     * Converts bytes to a byte array with getBytes and characters to a char array, leaving either
     * one null when its source is null, then passes both with code and codes to decodeChars. An
     * UnsupportedEncodingException from getBytes is rethrown unchecked through rethrow, so this
     * method declares no checked exception.
     */
    private static String decryptChars(int code, int[] codes, String characters, String bytes) {
        byte[] bytesArray = null;
        if (bytes != null) {
            try {
                bytesArray = bytes.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
        }
        char[] charactersArray = null;
        if (characters != null) {
            charactersArray = characters.toCharArray();
        }
        return decodeChars(code, codes, charactersArray, bytesArray);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    
    /**
     * config must be non-null because optBoolean is called on it directly. A key that is absent
     * gives false from optBoolean and an empty string from optString, and that empty string is
     * still passed to Base64Decoder.decode.
     */
    public FlagConfig(JSONObject config) {
        this.autoPlay = config.optBoolean(decryptChars(View.combineMeasuredStates(0, 0) + 127, null, null, "").intern());
        this.debug = config.optBoolean(decryptChars(127 - (ViewConfiguration.getPressedStateDuration() >> 16), null, null, "").intern());
        this.endpoint = Base64Decoder.decode(config.optString(decryptChars(android.os.Process.getGidForName("") + 128, null, null, "").intern()));
    }


    
    /**
     * Reads autoPlay between two updates of the shared counters: result is set from times and
     * times from result, and % 128 keeps both in 0..127.
     */
    public final boolean isAutoPlay() {
        result = (times + 45) % 128;
        if (result % 2 != 0) {
            throw null;
        }
        boolean z = this.autoPlay;
        times = (result + 125) % 128;
        if (times % 2 == 0) {
            throw null;
        }
        return z;
    }


    
    public final boolean isDebug() {
        result = (times + 115) % 128;
        boolean z = this.debug;
        times = (result + 79) % 128;
        return z;
    }


    
    public final String getEndpoint() {
        times = (result + 65) % 128;
        String str = this.endpoint;
        times = (result + 45) % 128;
        if (times % 2 == 0) {
            throw null;
        }
        return str;
    }

    // Decodes an obfuscated string by reading the source in reverse through the char table.
    private static String decodeChars(int n, int[] target, char[] characters, byte[] bytes) {
        // The loop position and length live in static fields of DecodeState3, so the lock stops
        // concurrent decodes from moving each other's index.
        synchronized (DecodeState3.lock) {
            char[] table = matched;
            int shift = key2;
            // checked selects the byte source, found selects the char source, and otherwise the
            // int array is used. Only the byte branch adds n to the element before the lookup; the
            // other two subtract it.
            if (checked) {
                char[] decoded = new char[DecodeState3.length = bytes.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    // For a length of 3, index 0 reads bytes[2], index 1 reads bytes[1] and index
                    // 2 reads bytes[0], so the output is the input reversed, each element offset
                    // by n, mapped through table and then reduced by shift.
                    decoded[DecodeState3.index] = (char) (table[bytes[DecodeState3.length - 1 - DecodeState3.index] + n] - shift);
                    DecodeState3.index++;
                }
                return new String(decoded);
            } else if (found) {
                char[] decoded = new char[DecodeState3.length = characters.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    decoded[DecodeState3.index] = (char) (table[characters[DecodeState3.length - 1 - DecodeState3.index] - n] - shift);
                    DecodeState3.index++;
                }
                return new String(decoded);
            } else {
                char[] decoded = new char[DecodeState3.length = target.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    decoded[DecodeState3.index] = (char) (table[target[DecodeState3.length - 1 - DecodeState3.index] - n] - shift);
                    DecodeState3.index++;
                }
                return new String(decoded);
            }
        }
    }

}
