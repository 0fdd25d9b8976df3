package games.my.mrgs.gdpr.internal

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * Keeps the last agreement the server gave (its version, time and the whole compliance answer) and
 * what the user accepted (version, publisher, advertising), in the app's preferences.
 */
internal class VersionHandler {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getLatestCompliance(context: Context): ComplianceInfo? =
        prefs(context).getString(KEY_COMPLIANCE, null)?.let {
            try {
                ComplianceInfo(JSONObject(it))
            } catch (e: Exception) {
                null
            }
        }

    /** The cached agreement's version; 1 until the server gave one. */
    fun getAgreementVersion(context: Context): Int = prefs(context).getInt(KEY_AGREEMENT_VERSION, 1)

    fun getAgreementTime(context: Context): Long = prefs(context).getLong(KEY_AGREEMENT_TIME, 0L)

    /** -1 when the user never accepted. */
    fun getAgreedVersion(context: Context): Int = prefs(context).getInt(KEY_AGREED_VERSION, -1)

    fun getAgreedPublisher(context: Context): String? = prefs(context).getString(KEY_AGREED_PUBLISHER, null)

    fun isAdvertisingAccepted(context: Context): Boolean = prefs(context).getBoolean(KEY_AGREED_ADVERTISING, false)

    /** A null advertising choice keeps the stored one. */
    fun setAgreedVersion(context: Context, version: Int, publisher: String?, withAdvertising: Boolean?) {
        prefs(context).edit().apply {
            putInt(KEY_AGREED_VERSION, version)
            putString(KEY_AGREED_PUBLISHER, publisher)
            if (withAdvertising != null) putBoolean(KEY_AGREED_ADVERTISING, withAdvertising)
        }.commit()
    }

    fun setAgreementVersion(context: Context, compliance: ComplianceInfo) {
        prefs(context).edit()
            .putInt(KEY_AGREEMENT_VERSION, compliance.agreementVersion)
            .putLong(KEY_AGREEMENT_TIME, compliance.agreementTime)
            .putString(KEY_COMPLIANCE, compliance.json.toString())
            .commit()
    }

    fun reset(context: Context) {
        prefs(context).edit().clear().commit()
    }

    private companion object {
        const val PREFS = "mrgs_gdpr"
        const val KEY_COMPLIANCE = "compliance"
        const val KEY_AGREEMENT_VERSION = "agreement_version"
        const val KEY_AGREEMENT_TIME = "agreement_time"
        const val KEY_AGREED_VERSION = "agreed_version"
        const val KEY_AGREED_PUBLISHER = "agreed_publisher"
        const val KEY_AGREED_ADVERTISING = "agreed_advertising"
    }
}
