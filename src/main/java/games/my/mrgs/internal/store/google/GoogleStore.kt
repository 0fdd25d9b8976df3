package games.my.mrgs.internal.store.google

import android.content.Context
import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.store.Store

/**
 * Google Play through the Play Billing library (reached by reflection): the billing config's country.
 * The billing client is made on first use, so a missing library shows as the error of that use.
 */
internal class GoogleStore(private val context: Context) : Store {
    @Volatile
    private var client: BillingClient? = null

    @Volatile
    private var lastKnownCountryCode: String? = null

    private fun client(): BillingClient = client ?: synchronized(this) {
        client ?: BillingClient(context.applicationContext ?: context).also { client = it }
    }

    override suspend fun getCountryCode(): String? {
        val result = client().getBillingConfigAsync()
        if (result.result.responseCode != BillingClient.BillingResponseCode.OK.code) {
            MRGSLog.d("GoogleStore couldn't get billing config: ${result.result.responseCode} ${result.result.debugMessage}")
            return null
        }
        val code = result.config?.countryCode
        if (!code.isNullOrEmpty()) lastKnownCountryCode = code
        return code
    }

    override fun isAvailable(): Boolean = try {
        client().isAvailable()
    } catch (e: Throwable) {
        false
    }

    override fun getLasKnownCountryCode(): String? = lastKnownCountryCode
}
