/*
 * Reads, writes and removes a single JSON entry in a private preferences file; every call returns
 * null or does nothing while MRGService has no app context.
 */
package games.my.mrgs.notifications.internal

import android.content.Context

import games.my.mrgs.MRGService

import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps one push token, as JSON in the app's preferences, until the SDK can register it.
 */
internal object NotificationTokenStore {
    private const val PREFERENCES = "mrgs_notifications"
    private const val KEY_PUSH_TOKEN = "push_token"

    fun getPushToken(): PushTokenInfo? {
        val json = preferences()?.getString(KEY_PUSH_TOKEN, null) ?: return null
        return try {
            // A stored value that no longer parses counts as no token instead of throwing.
            PushTokenInfo(JSONObject(json))
        } catch (e: JSONException) {
            null
        }
    }

    fun savePushToken(token: PushTokenInfo) {
        preferences()?.edit()?.putString(KEY_PUSH_TOKEN, token.toJson().toString())?.apply()
    }

    fun clearPushToken() {
        preferences()?.edit()?.remove(KEY_PUSH_TOKEN)?.apply()
    }

    private fun preferences() =
        MRGService.getAppContext()?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
