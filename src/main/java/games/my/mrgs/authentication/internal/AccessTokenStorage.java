/*
 * Stores one access token per preferences file as three entries: the token, the secret and the
 * expiration. createMyGamesStorage names the file after a storage id. readToken rebuilds a token
 * only when the access token entry exists. save writes all three entries, or clears the file when
 * given null.
 */
package games.my.mrgs.authentication.internal;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGService;
import games.my.mrgs.authentication.MRGSAccessToken;

/**
 * Keeps one network's token in the app's preferences.
 */
public final class AccessTokenStorage {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_TOKEN_SECRET = "token_secret";
    private static final String KEY_EXPIRATION_DATE = "expiration_date";

    private final SharedPreferences preferences;

    private AccessTokenStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static AccessTokenStorage createMyGamesStorage(String storageId) {
        Context context = MRGService.getAppContext();
        // This needs MRGService's app context. Each storageId gets its own file, so two ids never
        // share a token.
        return new AccessTokenStorage(context.getSharedPreferences("mrgs.auth.mygames.token." + storageId, Context.MODE_PRIVATE));
    }

    /**
     * Null when no token is kept.
     */
    public MRGSAccessToken readToken(String socialId) {
        String accessToken = preferences.getString(KEY_ACCESS_TOKEN, null);
        if (accessToken == null) {
            return null;
        }
        // If those entries are missing, the secret comes back null and the expiration comes back
        // 0.
        return AuthToken.builder(socialId)
                .withAccessToken(accessToken)
                .withTokenSecret(preferences.getString(KEY_TOKEN_SECRET, null))
                .withExpirationDate(preferences.getLong(KEY_EXPIRATION_DATE, 0))
                .build();
    }

    /**
     * A null token clears the storage.
     */
    public void save(MRGSAccessToken token) {
        if (token == null) {
            clear();
            return;
        }
        // apply writes to disk in the background, but the preferences in memory change at once, so
        // a readToken right after this sees the new values.
        preferences.edit()
                .putString(KEY_ACCESS_TOKEN, token.getAccessToken())
                .putString(KEY_TOKEN_SECRET, token.getTokenSecret())
                .putLong(KEY_EXPIRATION_DATE, token.getExpirationDate())
                .apply();
    }

    public void clear() {
        // This removes every entry in this preferences file, not only the three token keys.
        preferences.edit().clear().apply();
    }
}
