/*
 * Static helpers for running a task on its own thread, reading wall-clock and elapsed time,
 * merging two lists into distinct elements, and decrypting Base64 ciphertext with a password-based
 * key. The strings passed to the logger, cipher, key factory and charset lookup come from
 * unscrambleString, which transforms a slice of charTable while holding the lock on DecodeState.
 * runInBackground and decryptAes log their failures instead of throwing, while unscrambleString
 * rethrows any failure unchecked through rethrow.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class SdkUtils {
    /**
     * Every unscrambleString call copies its characters from here, so start plus length must fit
     * inside this array or arraycopy throws.
     */
    private static char[] charTable = {};

    /**
     * Executes {@link AbstractTask} in background.
     *
     * @param task The task to execution.
     */
    public static void runInBackground(AbstractTask task) {
        try {
            // Each call builds a new single-thread executor and keeps no reference to it, so every
            // task gets a separate thread.
            Executors.newSingleThreadExecutor().execute(task);
        } catch (Throwable e) {
            // A failure to submit is logged as non-fatal and is not passed on to the caller.
            Logger.logException(unscrambleString("", new int[]{}, false).intern(), unscrambleString("", new int[]{}, true).intern(), e, false);
        }
    }

    /**
     * Returns the current time in milliseconds.
     *
     */
    public static long getCalendarTime() {
        // Wall-clock time can jump when the device clock is changed, unlike getElapsedRealtime.
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Returns elapsed real time in milliseconds.
     * The returned value also tracks sleeping time.
     *
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        // Each pair of hex digits becomes one byte, high digit first, so "1f" gives (1 << 4) + 15
        // = 31; the input needs an even length.
        for (int i = 0; i < str.length(); i += 2)
        {
            bytes[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i+1), 16));
        }
        return bytes;
    }

    /**
     * Decrypts Base64 data, skipping its first 16 bytes, with a password-derived key
     * and the given hex IV and salt.
     */
    public static String decryptAes(String encryptedDataString, String secret, String ivHex, String salt) {
        StringBuilder outputString = new StringBuilder();
        try {
            byte[] encryptedBytes = Base64.decode(encryptedDataString.getBytes(), Base64.DEFAULT);
            // The first 16 decoded bytes are dropped; input shorter than that makes copyOfRange
            // throw, which the outer catch logs before an empty string is returned.
            byte[] copy = Arrays.copyOfRange(encryptedBytes, 16, encryptedBytes.length);
            InputStream is = null;
            try {
                byte[] iv = hexToBytes(ivHex);
                byte[] saltBytes = hexToBytes(salt);

                Cipher cipher = Cipher.getInstance(unscrambleString("", new int[]{}, false).intern());

                char[] password = secret.toCharArray();
                // The key comes from one iteration and is 256 bits long.
                KeySpec spec = new PBEKeySpec(password, saltBytes, 1, 256);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(unscrambleString("", new int[]{}, true).intern(), unscrambleString("", new int[]{}, false).intern());
                SecretKey key = keyFactory.generateSecret(spec);

                // Only the first block-size bytes of iv are used, so ivHex must supply at least
                // that many.
                IvParameterSpec ivSpec = new IvParameterSpec(iv, 0, cipher.getBlockSize());
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
                is = new CipherInputStream(new ByteArrayInputStream(copy), cipher);

                String charsetName = unscrambleString("", new int[]{}, false).intern();
                byte[] buf = new byte[8192];
                int len;
                // read returns -1 at the end of the stream, and each chunk is decoded with the
                // charset and appended.
                while ((len = is.read(buf)) >= 0) {
                    outputString.append(new String(buf, 0, len, charsetName));
                }

            } catch (Throwable e) {
                // A failure here is logged, and whatever text was already appended is still
                // returned.
                Logger.logException(unscrambleString("", new int[]{}, false).intern(), unscrambleString(null, new int[]{}, true).intern(), e, false);
            } finally {
                if (null != is) {
                    try { is.close(); } catch (Throwable e) { /* ignored */ }
                }
            }
        } catch (Throwable e) {
            Logger.logException(unscrambleString("", new int[]{}, false).intern(), unscrambleString("", new int[]{}, true).intern(), e, false);
        }
        return outputString.toString();
    }

    public static List mergeLists(List list1, List list2) {
        // list1 must be non-null while list2 may be null; duplicates collapse and order is lost,
        // so [1, 2] and [2, 3] give three elements in hash-set order.
        Set set = new HashSet(list1);
        if (null != list2) {
            set.addAll(list2);
        }
        return new ArrayList(set);
    }

    /**
     * Decodes an obfuscated string from the character table.
     * The params hold the start offset, the length, a shift and a rotation.
     */
    private static String unscrambleString(String key, int[] params, boolean reverse) {
        try {
            byte[] keyBytes = key != null ? key.getBytes("") : null;
            String out;

            // The loop counter DecodeState.i is shared static state, so the lock keeps concurrent
            // decodes apart.
            synchronized (DecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(charTable, start, chars, 0, length);

                // With key bytes, each output is twice the input, plus one when the key byte is 1,
                // minus the previous output; 'A' (65) with key byte 0 and no previous output gives
                // 130.
                if (keyBytes != null) {
                    char[] decoded = new char[length];
                    DecodeState.i = 0;
                    char previous = '\0';
                    while (DecodeState.i < length) {
                        if (keyBytes[DecodeState.i] == 1)
                            decoded[DecodeState.i] = (char) ((chars[DecodeState.i] << 1) + 1 - previous);
                        else
                            decoded[DecodeState.i] = (char) ((chars[DecodeState.i] << 1) - previous);
                        previous = decoded[DecodeState.i];
                        DecodeState.i++;
                    }
                    chars = decoded;
                }

                // The first rotation characters move to the end: "abcde" with rotation 2 becomes
                // "cdeab".
                if (rotation > 0)
                {
                    char[] rotated = new char[length];
                    System.arraycopy(chars, 0, rotated, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(rotated, 0, chars, rest, rotation);
                    System.arraycopy(rotated, rotation, chars, 0, rest);
                }

                if (reverse)
                {
                    char[] reversed = new char[length];
                    DecodeState.i = 0;
                    while (DecodeState.i < length) {
                        reversed[DecodeState.i] = chars[length - DecodeState.i - 1];
                        DecodeState.i++;
                    }
                    chars = reversed;
                }

                // Each character is lowered by the shift, after any rotation and reversal.
                if (shift > 0)
                {
                    DecodeState.i = 0;
                    while (DecodeState.i < length) {
                        chars[DecodeState.i] = (char) (chars[DecodeState.i] - params[2]);
                        DecodeState.i++;
                    }
                }

                out = new String(chars);
            }
            return out;
        } catch (Throwable t) {
            // rethrow lets checked exceptions leave without being declared or wrapped.
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast to T throws t as it is; the RuntimeException return type only lets
     * callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
