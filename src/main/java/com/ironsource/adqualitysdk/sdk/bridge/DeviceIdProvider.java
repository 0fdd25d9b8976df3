/*
 * Produces a device identifier string. getDeviceId reads a value from the secure system settings
 * and, when that value is null, logs through Reporter and falls back to getOrCreateStoredId, which
 * returns an id kept in shared preferences or creates and commits a random UUID there. Every
 * setting name, preferences name, key and log text passes through decode, which holds
 * CipherState.lock while it uses the shared CipherState fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.UUID;

public final class DeviceIdProvider {
    private static int branchState = 0;
    private static int branchSeed = 1;
    /**
     * Mixed into every decoded character together with the character's index and the per-call key.
     */
    private static long xorKey = -8517891602838844348L;

    public static void reportEvent(String str, String str2) {
        int i = branchSeed + 75;
        branchState = i % 128;
        int i2 = i % 2 != 0 ? 13 : 85;
        Reporter.logEvent(str, str2);
        if (i2 != 85) {
            ((DeviceIdProvider) null).superHashCode();
            throw null;
        }
        int i3 = branchSeed + 13;
        branchState = i3 % 128;
        if (i3 % 2 == 0) {
            return;
        }
        int i4 = 84 / 0;
    }

    private static void log(String str, String str2) {
        int i = branchState + 75;
        branchSeed = i % 128;
        i %= 2;
        Reporter.sendLog(str, str2);
        int i2 = branchState + 49;
        branchSeed = i2 % 128;
        i2 %= 2;
    }

    /**
     * Returns the secure setting unchanged whenever it is non-null, even if empty; only a null
     * value triggers the stored fallback.
     */
    public static String getDeviceId(Context context) {
        int i = branchState + 11;
        branchSeed = i % 128;
        int i1 = i % 2;
        String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), decode("", TextUtils.lastIndexOf("", '0', 0) + 26880).intern());
        // The '*' marker stands for a null setting value.
        if ((string == null ? '*' : (char) 3) == '*') {
            int i2 = branchState + 39;
            branchSeed = i2 % 128;
            i2 %= 2;
            log(decode("", 6367 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), decode("", 7127 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
            string = getOrCreateStoredId(context);
        }
        return string;
    }

    // Falls back to a random id kept in shared preferences.
    private static String getOrCreateStoredId(Context context) {
        float scrollFriction = ViewConfiguration.getScrollFriction();
        SharedPreferences sharedPreferences = context.getSharedPreferences(decode("", 11800 + (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))).intern(), 0);
        float minVolume = AudioTrack.getMinVolume();
        String string = sharedPreferences.getString(decode("", 6229 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern(), null);
        // True when the stored value is null or empty, so a missing or blank entry is replaced by
        // a fresh UUID.
        if ((!TextUtils.isEmpty(string)) == (!true)) {
            int i = branchState + 125;
            branchSeed = i % 128;
            int i2 = i % 2;
            string = UUID.randomUUID().toString();
            // commit writes synchronously; the key argument is 6229 minus getKeyRepeatDelay()
            // shifted right by 16, which stays 6229 for any delay under 65536.
            sharedPreferences.edit().putString(decode("", 6229 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), string).commit();
            int i3 = branchState + 21;
            branchSeed = i3 % 128;
            i3 %= 2;
        }
        return string;
    }

    // XOR-decodes an obfuscated string with a position-dependent key.
    private static String decode(String str, int i) {
        char[] charArray = str == null ? null : str.toCharArray();
        // The lock is needed because key and index are shared static fields that concurrent calls
        // would otherwise overwrite.
        synchronized (CipherState.lock) {
            CipherState.key = i;
            char[] cArr = new char[charArray.length];
            CipherState.index = 0;
            while (CipherState.index < charArray.length) {
                // The cast to char keeps only the low 16 bits of the XOR of the input character,
                // index times key, and xorKey.
                cArr[CipherState.index] = (char) (int) (charArray[CipherState.index] ^ CipherState.index * CipherState.key ^ xorKey);
                CipherState.index++;
            }
            str = new String(cArr);
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
