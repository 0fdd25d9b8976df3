/*
 * Helpers shared by the sign-in code. Token expiry is checked against MRGS.timeUnix(), the MyGames
 * settings are looked up among the module params, and a user or a token is turned into an Android
 * Bundle with fixed keys. findMyGamesParams takes the typed params first and falls back to the
 * JSON stored under the authentication module's name.
 */
package games.my.mrgs.authentication.internal;

import android.os.Bundle;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.internal.MRGSModules;

import java.util.Map;

import org.json.JSONObject;

/**
 * Token expiry, the MyGames settings among the module params, and bundles for the social user info.
 */
public final class AuthUtils {
    /**
     * A token with less than this many seconds left is refreshed before use.
     */
    static final int ALMOST_EXPIRED_SECONDS = 300;

    private AuthUtils() {
    }

    /**
     * The typed params win; else this module's JSON params {"clientId", "devEnvironment", "host"}.
     * Null when neither holds a client id.
     */
    public static MRGSMyGamesAuthParams findMyGamesParams(Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
                                                         Map<String, JSONObject> jsonParams) {
        // instanceof is false for a missing entry, so a map without typed params falls through to
        // the JSON lookup.
        if (params != null && params.get(MRGSMyGamesAuthParams.class) instanceof MRGSMyGamesAuthParams) {
            return (MRGSMyGamesAuthParams) params.get(MRGSMyGamesAuthParams.class);
        }
        JSONObject json = jsonParams == null ? null : jsonParams.get(MRGSModules.AUTHENTICATION.moduleName);
        // optString gives "" for a missing key, so both a missing and an empty clientId return
        // null.
        if (json == null || json.optString("clientId").isEmpty()) {
            return null;
        }
        MRGSMyGamesAuthParams result = MRGSMyGamesAuthParams.init(json.optString("clientId"));
        // Without the key, the dev environment is off.
        result.setDevEnvironment(json.optBoolean("devEnvironment", false));
        String host = json.optString("host");
        // An empty or missing host is passed on as null, not "".
        result.setHost(host.isEmpty() ? null : host);
        return result;
    }

    public static boolean isExpired(MRGSAccessToken token) {
        // Expiry equal to the current time already counts: with expiry 1000 and now 1000, 1000 <=
        // 1000 is true.
        return token.getExpirationDate() <= MRGS.timeUnix();
    }

    public static boolean isAlmostExpired(MRGSAccessToken token) {
        // Example: with expiry 1300 and now 1000, 1300 - 300 = 1000 <= 1000, so the token is
        // almost expired; at now 999 it is not.
        return token.getExpirationDate() - ALMOST_EXPIRED_SECONDS <= MRGS.timeUnix();
    }

    public static Bundle toBundle(String socialId, MRGSUser user) {
        Bundle bundle = new Bundle();
        // The socialId is put even for a null user; the bundle then holds only that key.
        bundle.putString("socialId", socialId);
        if (user != null) {
            bundle.putString("userId", user.getUserId());
            bundle.putString("nickName", user.getNickName());
            bundle.putString("firstName", user.getFirstName());
            bundle.putString("lastName", user.getLastName());
            bundle.putString("fullName", user.getFullName());
            bundle.putString("gender", user.getGender());
            bundle.putString("birthDate", user.getBirthDate());
        }
        return bundle;
    }

    public static Bundle toBundle(MRGSAccessToken token) {
        Bundle bundle = new Bundle();
        // A null token gives an empty bundle.
        if (token != null) {
            bundle.putString("accessToken", token.getAccessToken());
            bundle.putString("tokenSecret", token.getTokenSecret());
            bundle.putLong("expirationDate", token.getExpirationDate());
        }
        return bundle;
    }
}
