package games.my.mrgs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's shared helpers: user defaults (the SDK's own key-value store), hashes, the byte
 * encryption of stored files, time, and the form encoding of request parameters.
 */
public final class MRGS {
    private static final String USER_DEFAULTS = "games.my.mrgs.user_defaults";
    private static final Pattern MD5 = Pattern.compile("^[0-9a-fA-F]{32}$");
    /** Kept while the SDK has no context yet; moved to the preferences once it has. */
    private static final Map<String, Object> pending = new ConcurrentHashMap<>();
    /** Pending marker for a key to be removed from the preferences. */
    private static final Object REMOVED = new Object();

    private MRGS() {
    }

    private static SharedPreferences prefs() {
        Context context = MRGService.getAppContext();
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULTS, Context.MODE_PRIVATE);
        if (!pending.isEmpty()) {
            synchronized (pending) {
                SharedPreferences.Editor editor = prefs.edit();
                for (Map.Entry<String, Object> e : pending.entrySet()) put(editor, e.getKey(), e.getValue());
                editor.apply();
                pending.clear();
            }
        }
        return prefs;
    }

    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.remove(key);
    }

    private static void set(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            if (value == null) pending.put(key, REMOVED);
            else pending.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        put(editor, key, value);
        editor.apply();
    }

    private static Object get(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null) return pending.get(key);
        return prefs.getAll().get(key);
    }

    /** Stores a string; null removes the key. */
    public static void setUserDefaults(String key, String value) {
        set(key, value);
    }

    public static void setUserDefaults(String key, int value) {
        set(key, value);
    }

    public static void setUserDefaults(String key, long value) {
        set(key, value);
    }

    public static String getUserDefaults(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static int getUserDefaults(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static long getUserDefaults(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public static void removeUserDefaults(String key) {
        set(key, null);
    }

    /** Seconds since the epoch. */
    public static int timeUnix() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static String md5(String text) {
        if (text == null) return null;
        return hex(digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The MD5 of a file's content, or null when it cannot be read. */
    public static String md5File(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            return hex(digest.digest());
        } catch (Exception e) {
            MRGSLog.d("MRGS couldn't hash file " + path + ": " + e);
            return null;
        }
    }

    public static boolean isMd5Hash(String text) {
        return text != null && MD5.matcher(text).matches();
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder(bytes.length * 2);
        for (byte x : bytes) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }

    /** Encrypts data with AES under the MD5 of the key; null when it cannot. */
    public static byte[] encode(byte[] data, byte[] key) {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    /** Decrypts what encode() made with the same key; null on a wrong key or damaged data. */
    public static byte[] decode(byte[] data, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(digest(key), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            MRGSLog.d("MRGS couldn't " + (mode == Cipher.ENCRYPT_MODE ? "encode" : "decode") + " data: " + e);
            return null;
        }
    }

    /**
     * Form-encodes a map ("a=1&b%5Bc%5D=2"): nested maps and lists become bracketed keys under the
     * given prefix (null at the top).
     */
    public static String formatForHTTP(Map<String, ?> map, String prefix) {
        StringBuilder out = new StringBuilder();
        appendForm(out, map, prefix);
        return out.toString();
    }

    private static void appendForm(StringBuilder out, Object value, String key) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String name = String.valueOf(e.getKey());
                appendForm(out, e.getValue(), key == null ? name : key + "[" + name + "]");
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) appendForm(out, item, key + "[" + (i++) + "]");
        } else if (key != null) {
            if (out.length() > 0) out.append('&');
            String text = value == null ? "" : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
            out.append(encodeUrl(key)).append('=').append(encodeUrl(text));
        }
    }

    private static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** The IAB TCF consent string that a consent platform saved, or null. */
    @SuppressWarnings("deprecation")
    public static String getTCFString(Context context) {
        if (context == null) return null;
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
    }

    /** The legal status that the age gate last reported. */
    public static void setAgeGateLegalStatus(String status) {
        setUserDefaults("core.age_gate_legal_status", status);
    }

    public static String getAgeGateLegalStatus() {
        return getUserDefaults("core.age_gate_legal_status", (String) null);
    }

    /** Whether the system trusts the ISRG Root X1 certificate (Android 7.1.1 and later). */
    public static boolean isISRGSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }
}
