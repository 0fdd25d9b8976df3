package games.my.mrgs.notifications.internal

import com.google.firebase.messaging.FirebaseMessaging

import games.my.mrgs.MRGSLog

/**
 * The push service (Firebase messaging) as the SDK asks it for the device's push token.
 */
internal class MRGSPushMessaging private constructor() {

    /**
     * Gives the current token as a "google" token, or null when the service has none; the callback
     * runs on the main thread.
     */
    fun getToken(callback: (PushTokenInfo?) -> Unit) {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> callback(if (token.isNullOrEmpty()) null else PushTokenInfo(PROVIDER, token)) }
            .addOnFailureListener { e ->
                MRGSLog.d("$TAG couldn't get push token, cause: $e")
                callback(null)
            }
    }

    companion object {
        const val PROVIDER = "google"
        private const val TAG = "[MRGSPushMessaging]"
        private val instance = MRGSPushMessaging()

        @JvmStatic
        fun getInstance(): MRGSPushMessaging = instance
    }
}
