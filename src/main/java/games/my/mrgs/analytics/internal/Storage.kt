/*
 * Persists the AppsFlyer TCF type and an optional consent as one JSON string under a single key in
 * private SharedPreferences. write replaces the whole entry, so a write without consent drops any
 * consent stored earlier. readTCFType and readConsent each parse that entry on their own. They
 * return null when the entry is missing, empty, unparsable or incomplete, and they log parse
 * failures.
 */
package games.my.mrgs.analytics.internal

import android.content.Context
import android.content.SharedPreferences

import com.appsflyer.AppsFlyerConsent

import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.utils.optBooleanOrNull

import org.json.JSONObject

/**
 * Storage is a simple SharedPreferences key-value storage.
 *
 * @param context Android Context
 */
internal class Storage constructor(val context: Context) {

    companion object {
        private const val TCF_CACHE = "tcfCache"
        private const val TCF_TYPE = "tcfType"
        private const val USER_SUBJECT_TO_GDPR = "user_subject_to_gdpr"
        private const val DATA_USAGE = "data_usage"
        private const val ADS_PERSONALIZATION = "ads_personalization"
        private const val AD_STORAGE = "ad_storage"
    }

    /**
     * True for any stored string, even one that readTCFType and readConsent would reject as empty
     * or unparsable.
     */
    fun hasTctCache(): Boolean {
        return getSharedPreferences().getString(TCF_CACHE, null) != null
    }

    /**
     * Store tcfType.
     *
     * @param tcfType    see [TCFType]
     * @param consent (Optional) The current end-user's consent for fine-grained data usage purposes.
     */
    @JvmOverloads
    fun write(tcfType: TCFType, consent: AppsFlyerConsent? = null) {
        // Null consent fields are stored as JSONObject.NULL so their keys still exist. readConsent
        // checks for the USER_SUBJECT_TO_GDPR key to tell a write with consent from one without.
        val json = JSONObject()
        json.put(TCF_TYPE, tcfType.value)
        if (consent != null) {
            json.put(
                USER_SUBJECT_TO_GDPR,
                consent.isUserSubjectToGDPR ?: JSONObject.NULL
            )
            json.put(
                DATA_USAGE,
                consent.hasConsentForDataUsage ?: JSONObject.NULL
            )
            json.put(
                ADS_PERSONALIZATION,
                consent.hasConsentForAdsPersonalization ?: JSONObject.NULL
            )
            json.put(
                AD_STORAGE,
                consent.hasConsentForAdStorage ?: JSONObject.NULL
            )
        }

        val preferences = getSharedPreferences()
        preferences.edit().run {
            putString(TCF_CACHE, json.toString())
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after write already sees the new entry.
            apply()
        }
    }

    fun readTCFType(): TCFType? {
        val tcf: String? = getSharedPreferences().getString(TCF_CACHE, null)
        if (tcf.isNullOrEmpty()) {
            return null
        }
        try {
            val jsonObject = JSONObject(tcf)
            val tcfTypeString = jsonObject.optString(TCF_TYPE)
            // Any string other than the two known type values is logged and gives null.
            return when {
                tcfTypeString == TCFType.AUTOMATIC.value -> TCFType.AUTOMATIC
                tcfTypeString == TCFType.MANUAL.value -> TCFType.MANUAL
                else -> {
                    MRGSLog.d("MRGSAppsFlyer error, unknown tcf type: $tcfTypeString")
                    null
                }
            }
        } catch (e: Exception) {
            // Malformed JSON lands here and falls through to return null.
            MRGSLog.d("MRGSAppsFlyer error, couldn't read tcf type: $e")
        }
        return null
    }

    fun readConsent(): AppsFlyerConsent? {
        val tcf = getSharedPreferences().getString(TCF_CACHE, null)
        if (tcf.isNullOrEmpty()) {
            return null
        }
        try {
            val jsonObject = JSONObject(tcf)
            // The key is absent when write was called without consent; this returns null rather
            // than a consent with all fields null.
            if (!jsonObject.has(USER_SUBJECT_TO_GDPR)) {
                return null
            }
            // The argument order matches the order in which write stores the fields: GDPR subject,
            // data usage, ads personalization, ad storage.
            return AppsFlyerConsent(
                jsonObject.optBooleanOrNull(USER_SUBJECT_TO_GDPR),
                jsonObject.optBooleanOrNull(DATA_USAGE),
                jsonObject.optBooleanOrNull(ADS_PERSONALIZATION),
                jsonObject.optBooleanOrNull(AD_STORAGE)
            )
        } catch (e: Exception) {
            MRGSLog.d("MRGSAppsFlyer error, couldn't read consent: $e")
        }
        return null
    }

    private fun getSharedPreferences(): SharedPreferences {
        // Every call uses the same fixed file name in private mode, so writes and reads share one
        // entry.
        return context.getSharedPreferences("mrgservice.comon.analytics_shared_preferences", Context.MODE_PRIVATE)
    }
}
