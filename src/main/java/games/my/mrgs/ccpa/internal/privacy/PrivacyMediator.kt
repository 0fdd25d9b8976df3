package games.my.mrgs.ccpa.internal.privacy

import android.content.Context
import android.preference.PreferenceManager

/**
 * Tells outside SDKs whether they may share (sell) the user's data, through the IAB US Privacy
 * string in the app's default preferences, which those SDKs read.
 */
internal class PrivacyMediator(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    fun preventShareData(context: Context) {
        write(context, OPTED_OUT)
    }

    fun allowShareData(context: Context) {
        write(context, NOT_OPTED_OUT)
    }

    @Suppress("DEPRECATION")
    private fun write(context: Context, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext ?: appContext)
            .edit().putString(KEY_US_PRIVACY, value).apply()
    }

    companion object {
        const val KEY_US_PRIVACY = "IABUSPrivacy_String"
        /** Version 1, notice given, opted out of sale, not under the LSPA. */
        const val OPTED_OUT = "1YYN"
        const val NOT_OPTED_OUT = "1YNN"
    }
}
