/*
 * Sends ad revenue events to AppsFlyer with user and device identifiers added. logAdRevenue first
 * requests the device's open UDID asynchronously and does all of its work inside that callback.
 * There it maps the mediation network name to the AppsFlyer enum, copies the caller's payload,
 * adds sender, user and device keys, and logs the event. Any exception inside the callback is
 * written to the log instead of being thrown.
 */
package games.my.mrgs.analytics.internal

import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSUsers

internal object AppsFlyerAdRevenue {

    /**
     * Matching is exact and case-sensitive. For example, "GoogleAdMob" gives GOOGLE_ADMOB, while
     * "googleadmob" or any unlisted name becomes CUSTOM_MEDIATION.
     */
    private fun from(mediationNetwork: String): MediationNetwork {
        return when (mediationNetwork) {
            "GoogleAdMob" -> MediationNetwork.GOOGLE_ADMOB
            "IronSource" -> MediationNetwork.IRONSOURCE
            "ApplovinMax" -> MediationNetwork.APPLOVIN_MAX
            "Fyber" -> MediationNetwork.FYBER
            "Appodeal" -> MediationNetwork.APPODEAL
            "Admost" -> MediationNetwork.ADMOST
            "Tradplus" -> MediationNetwork.TRADPLUS
            "Yandex" -> MediationNetwork.YANDEX
            "ChartBoost" -> MediationNetwork.CHARTBOOST
            "Unity" -> MediationNetwork.UNITY
            "Toponpte" -> MediationNetwork.TOPON_PTE
            "Topon" -> MediationNetwork.TOPON
            "DirectMonetization" -> MediationNetwork.DIRECT_MONETIZATION_NETWORK
            else -> MediationNetwork.CUSTOM_MEDIATION
        }
    }

    fun logAdRevenue(
        monetizationNetwork: String,
        mediationNetwork: String,
        currencyCode: String,
        revenue: Double,
        payload: Map<String, Any?>? = null
    ) {
        val device = MRGSDevice.getInstance()
        device.getOpenUDID { openUDID ->
            try {
                val afAdRevenueData = AFAdRevenueData(
                    monetizationNetwork,
                    from(mediationNetwork),
                    currencyCode, revenue
                )
                // Copying keeps the caller's map unmodified. A null payload starts from an empty
                // map.
                val additionalParams = payload?.toMutableMap() ?: mutableMapOf()
                // Set after the copy, so any "sender" entry from the payload is overwritten.
                additionalParams["sender"] = "client"
                val userId = MRGSUsers.getInstance().currentUserId
                // The user id is added only when it is non-empty. The device id is added only when
                // the callback supplied one.
                if (!userId.isNullOrEmpty()) {
                    additionalParams["mrgs_user_id"] = userId
                }
                if (openUDID != null) {
                    additionalParams["mrgs_device_id"] = openUDID
                }
                // Each remove-and-put pair moves a present key to the end of the map's insertion
                // order and keeps its value. A key that is missing, or whose value is null, is
                // left out of the map.
                additionalParams.remove("country")?.let { country ->
                    additionalParams["country"] = country
                }
                additionalParams.remove("ad_unit")?.let { adUnit ->
                    additionalParams["ad_unit"] = adUnit
                }
                additionalParams.remove("ad_type")?.let { adType ->
                    additionalParams["ad_type"] = adType
                }
                additionalParams.remove("placement")?.let { placement ->
                    additionalParams["placement"] = placement
                }
                MRGSLog.d("MRGSAnalytics#logAdRevenue")
                AppsFlyerLib.getInstance().logAdRevenue(afAdRevenueData, additionalParams)
            } catch (exception: Throwable) {
                MRGSLog.error("MRGSAnalytics#logAdRevenue failed cause: $exception")
            }
        }
    }
}
