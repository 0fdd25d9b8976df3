/*
 * Persists one MyGames user per storage id, as a JSON string under a single key in a private
 * SharedPreferences file named from that id. save writes every user field, load rebuilds an
 * AuthUser through its builder, and clear wipes the file. Failures are logged, not thrown: an
 * unreadable record loads as empty, and a failed save leaves the old value.
 */
package games.my.mrgs.authentication.mygames.internal;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.internal.AuthUser;
import games.my.mrgs.utils.optional.Optional;

import org.json.JSONObject;

/**
 * Keeps the signed-in MyGames user in the app's preferences, as JSON.
 */
final class UserStorage {
    private static final String KEY_USER = "user";

    private final SharedPreferences preferences;

    private UserStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    static UserStorage createMyGamesStorage(String storageId) {
        Context context = MRGService.getAppContext();
        // Each storage id gets its own preferences file, so different ids keep separate users.
        return new UserStorage(context.getSharedPreferences("mrgs.auth.mygames.user." + storageId, Context.MODE_PRIVATE));
    }

    Optional<MRGSUser> load() {
        // Nothing saved yet gives an empty Optional.
        String data = preferences.getString(KEY_USER, null);
        if (data == null) {
            return Optional.empty();
        }
        try {
            JSONObject json = new JSONObject(data);
            // getString throws when userId or socialId is missing, and the catch turns that into
            // empty. The profile fields use optString, so missing ones come back as "".
            return Optional.of(AuthUser.builder(json.getString("userId"), json.getString("socialId"))
                    .withNickName(json.optString("nickName"))
                    .withFirstName(json.optString("firstName"))
                    .withLastName(json.optString("lastName"))
                    .withFullName(json.optString("fullName"))
                    .withGender(json.optString("gender"))
                    .withBirthDate(json.optString("birthDate"))
                    .build());
        } catch (Exception e) {
            // The unreadable record stays stored, so every load fails the same way until save or
            // clear replaces it.
            MRGSLog.error("MRGSMyGamesAuth couldn't read the saved user", e);
            return Optional.empty();
        }
    }

    void save(MRGSUser user) {
        try {
            // org.json drops a key whose value is null, so a user with a null id is saved without
            // that key and later loads as empty.
            JSONObject json = new JSONObject()
                    .put("userId", user.getUserId())
                    .put("socialId", user.getSocialId())
                    .put("nickName", user.getNickName())
                    .put("firstName", user.getFirstName())
                    .put("lastName", user.getLastName())
                    .put("fullName", user.getFullName())
                    .put("gender", user.getGender())
                    .put("birthDate", user.getBirthDate());
            // apply updates the in-memory preferences at once and writes the file in the
            // background, so a load right after sees the new user.
            preferences.edit().putString(KEY_USER, json.toString()).apply();
        } catch (Exception e) {
            MRGSLog.error("MRGSMyGamesAuth couldn't save the user", e);
        }
    }

    void clear() {
        // Removes every key in this user's file, not only KEY_USER.
        preferences.edit().clear().apply();
    }
}
