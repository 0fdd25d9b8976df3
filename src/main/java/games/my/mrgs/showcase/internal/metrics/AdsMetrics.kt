package games.my.mrgs.showcase.internal.metrics

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSMap
import games.my.mrgs.internal.MRGSDefine
import games.my.mrgs.internal.MRGSTransferManager

/**
 * The showcase's metrics, sent to the SDK's server through the transfer buffer.
 */
internal object AdsMetrics {
    const val LOCAL_HASH_CHECKING_ERROR = "showcase_local_hash_checking_error"
    const val HASH_CHECKING_ERROR = "showcase_hash_checking_error"

    /** A campaign's local file no longer matched its hash and is fetched again. */
    @JvmStatic
    fun localHashCheckingError(campaignId: String) = send(LOCAL_HASH_CHECKING_ERROR, campaignId)

    /** A campaign's downloaded file did not match its hash. */
    @JvmStatic
    fun hashCheckingError(campaignId: String) = send(HASH_CHECKING_ERROR, campaignId)

    private fun send(metric: String, campaignId: String) {
        MRGSTransferManager.addToSendingBuffer(MRGSMap().apply {
            put("GET", MRGSMap("action", MRGSDefine.ACTION_ADD_METRIC))
            put("POST", MRGSMap().apply {
                put("metric", metric)
                put("campaignId", campaignId)
                put("value", 1)
                put("time", MRGS.timeUnix())
            })
        })
    }
}
