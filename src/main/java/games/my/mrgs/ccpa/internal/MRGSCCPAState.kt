package games.my.mrgs.ccpa.internal

import android.content.Context

/** The stored CCPA preference, and whether sharing with outside SDKs was turned off. */
internal class MRGSCCPAState(context: Context) {
    private val prefs = context.getSharedPreferences("mrgs_ccpa", Context.MODE_PRIVATE)

    var ccpaPreference: Int
        get() = prefs.getInt(KEY_PREFERENCE, 0)
        set(value) {
            prefs.edit().putInt(KEY_PREFERENCE, value).apply()
        }

    fun setDisabledExternalSDKs(value: Boolean) {
        prefs.edit().putBoolean(KEY_DISABLED, value).apply()
    }

    fun hasDisabledExternalSDKs(): Boolean = prefs.getBoolean(KEY_DISABLED, false)

    /** Forgets the preference; whether sharing was turned off is kept, so it can be turned back on. */
    fun clear() {
        prefs.edit().remove(KEY_PREFERENCE).apply()
    }

    private companion object {
        const val KEY_PREFERENCE = "ccpa_preference"
        const val KEY_DISABLED = "disabled_external_sdks"
    }
}
