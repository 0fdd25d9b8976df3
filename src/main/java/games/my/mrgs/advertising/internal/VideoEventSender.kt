/*
 * Tracks playback of one advertising campaign's video and reports each kind of event at most once
 * per instance. Every callback flips its own AtomicBoolean with getAndSet or compareAndSet, so
 * only the first call hands the campaign's links to AdTrackingLinkManager or queues a request, and
 * repeats are dropped or only logged. onStartVideo and onPauseVideo collect the start time and
 * pause count that onShowCompleted later puts into the completion request it queues on
 * MRGSTransferManager. Video and banner clicks each have their own guard but share the private
 * onClick, whose separate guard queues only one click request per instance.
 */
package games.my.mrgs.advertising.internal

import android.content.Context

import games.my.mrgs.MRGSLog
import games.my.mrgs.advertising.internal.history.AdvertHistoryManager
import games.my.mrgs.advertising.internal.requests.AdvertisingClickAction
import games.my.mrgs.advertising.internal.requests.AdvertisingCompleteRequest
import games.my.mrgs.internal.MRGSTransferManager
import games.my.mrgs.internal.utils.DeviceUtils

import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean

class VideoEventSender(private val campaign: MRGSAdvertisingCampaign, private val payload: String?) {

    /**
     * Incremented on every onPauseVideo call, with no upper limit, and reported as numberOfPauses
     * when the show event is built.
     */
    private var pausedTimes: Int = 0
    private val isStartEventAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isShowEventAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isCompletedEventAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isErrorEventAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isClickEventAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isClickVideoEventAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isClickBannerEventAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isMuteEventAlreadySent: AtomicBoolean = AtomicBoolean(false)

    private val isFirstQuartileAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isMidpointAlreadySent: AtomicBoolean = AtomicBoolean(false)
    private val isThirdQuartileAlreadySent: AtomicBoolean = AtomicBoolean(false)
    /**
     * -1 means playback has not started yet; otherwise this holds the wall-clock millis of the
     * first onStartVideo call.
     */
    private var atStartWatchingTime: Long = -1L

    fun onStartVideo(context: Context) {
        // Only the first start stores the time, so resuming after a pause keeps the original
        // start.
        if (atStartWatchingTime == -1L) {
            atStartWatchingTime = System.currentTimeMillis()
        }

        // getAndSet returns the previous value, so exactly one caller sees false and sends the
        // start links, even if two threads call at once.
        val wasStartEventAlreadySent = isStartEventAlreadySent.getAndSet(true)

        if (!wasStartEventAlreadySent) {
            MRGSLog.d("Cross-promo startTrackingLinks.")
            AdTrackingLinkManager.getInstance().addLinks(
                context,
                campaign.startTrackingLinks
            )
        }
    }

    fun onPauseVideo() {
        pausedTimes++
    }

    fun onVideoCompleted(context: Context) {
        val wasCompletedEventAlreadySent = isCompletedEventAlreadySent.getAndSet(true)

        if (!wasCompletedEventAlreadySent) {
            MRGSLog.d("Cross-promo completeTrackingLinks.")
            AdTrackingLinkManager.getInstance().addLinks(
                context,
                campaign.completeTrackingLinks
            )
        }
    }

    fun onVideoError(context: Context, message: String) {
        val wasErrorEventAlreadySent = isErrorEventAlreadySent.getAndSet(true)

        if (!wasErrorEventAlreadySent) {
            val link = campaign.errorLink
            // The flag is already set at this point, so a campaign without an error link ignores
            // this error and every later one.
            if (link.isNullOrEmpty()) return
            val errorLink = when {
                // Example: for a link ending in "e?c=[ERRORCODE]" and the message "bad file",
                // URLEncoder turns the space into "+", giving "e?c=bad+file". Every occurrence of
                // the macro is replaced.
                link.contains("[ERRORCODE]") -> {
                    val encodedError = URLEncoder.encode(message, "UTF-8")
                    link.replace("[ERRORCODE]", encodedError)
                }
                else -> link
            }
            if (!errorLink.isEmpty()) {
                AdTrackingLinkManager.getInstance().addLinks(context, listOf(errorLink))
            }
        }
    }

    fun onMuteVideo(context: Context) {
        val isMute = isMuteEventAlreadySent.getAndSet(true)
        if (!isMute) {
            MRGSLog.d("Cross-promo muteTrackingLinks.")
            AdTrackingLinkManager.getInstance().addLinks(
                context,
                campaign.muteTrackingLinks
            )
        }
    }

    fun onShowCompleted(context: Context, currentVideoTime: Long, fromTimer: Boolean) {
        // A second call, for example one from the timer after one from the player, only logs and
        // returns, so the completion request is queued once.
        val wasShowEventAlreadySent = isShowEventAlreadySent.getAndSet(true)
        if (wasShowEventAlreadySent) {
            MRGSLog.d("MRGSAdvertisingEvent - show event has already been sent, id: ${campaign.id}")

            return
        }

        val payloadForTransfer: String = this.payload ?: ""
        val userAgent = DeviceUtils.getUserAgent(context).orElse("")

        // If onStartVideo never ran, the start time falls back to the current time instead of -1.
        val startWatchingTimestamp: Long = if (atStartWatchingTime == -1L) {
            System.currentTimeMillis()
        } else {
            atStartWatchingTime
        }

        // currentVideoTime and fromTimer come from the caller, while the pause count, price and
        // server payload come from this instance and its campaign.
        val requestBuilder = AdvertisingCompleteRequest.createVideoRequest(campaign.id, false, payloadForTransfer)
            .setWatchedTill(currentVideoTime)
            .sentByTimer(fromTimer)
            .queueAddingDate(System.currentTimeMillis())
            .startWatchTime(startWatchingTimestamp)
            .numberOfPauses(pausedTimes)
            .price(campaign.price)
            .serverPayload(campaign.serverPayload)
            .withUserAgent(userAgent)

        // finAnyPrice may return null. When it returns a pair, its first element is converted to
        // Double and passed with the second to ironSource; otherwise the request is built without
        // them.
        val priceCompText = MRGSPriceKeeper.getInstance().finAnyPrice()
        priceCompText?.let { price ->
            requestBuilder.ironSource(price.first.toDouble(), price.second)
        }

        // The request is added to the sending buffer rather than sent here.
        MRGSTransferManager.addToSendingBuffer(requestBuilder.build())

        // The campaign is saved to history only after its show request has been queued.
        AdvertHistoryManager.getInstance().apply { saveCampaign(campaign) }
    }

    fun onClickVideo(context: Context) {
        // This guard is separate from the banner one, so a video click followed by a banner click
        // still adds both sets of tracking links.
        val wasClickVideoEventAlreadySent = isClickVideoEventAlreadySent.getAndSet(true)
        if (wasClickVideoEventAlreadySent) {
            MRGSLog.d("MRGSAdvertisingEvent - click event has already been sent, id: ${campaign.id}")
            return
        }

        // onClick runs before the links are added and queues a click request only on the first
        // click of either kind.
        onClick(context)

        MRGSLog.d("Cross-promo clickTrackingLinks.")
        AdTrackingLinkManager.getInstance().addLinks(
            context,
            campaign.clickTrackingLinks
        )
    }

    fun onClickBanner(context: Context) {
        val wasClickBannerEventAlreadySent = isClickBannerEventAlreadySent.getAndSet(true)
        if (wasClickBannerEventAlreadySent) {
            MRGSLog.d("MRGSAdvertisingEvent - click event has already been sent, id: ${campaign.id}")
            return
        }

        onClick(context)

        MRGSLog.d("Cross-promo companionClickTracking.")
        AdTrackingLinkManager.getInstance().addLinks(
            context,
            campaign.companionClickTrackingLinks
        )
    }

    fun onPlayerProgress(context: Context, progress: Double) {
        // Each threshold is checked on its own, so a single jump from 0.1 to 0.8 sends the first
        // quartile, midpoint and third quartile links in that order in one call.
        if (!isFirstQuartileAlreadySent.get() && progress >= 0.25) {
            isFirstQuartileAlreadySent.set(true)
            AdTrackingLinkManager.getInstance().addLinks(context, campaign.firstQuartileTrackingLinks)
            MRGSLog.d("Progress observing: first quartile tracking sent")
        }

        if (!isMidpointAlreadySent.get() && progress >= 0.5) {
            isMidpointAlreadySent.set(true)
            AdTrackingLinkManager.getInstance().addLinks(context, campaign.midpointTrackingLinks)
            MRGSLog.d("Progress observing: midpoint tracking sent")
        }

        if (!isThirdQuartileAlreadySent.get() && progress >= 0.75) {
            isThirdQuartileAlreadySent.set(true)
            AdTrackingLinkManager.getInstance().addLinks(context, campaign.thirdQuartileTrackingLinks)
            MRGSLog.d("Progress observing: third quartile tracking sent")
        }
    }

    private fun onClick(context: Context) {
        // compareAndSet lets only the first caller build the request, whichever of the two click
        // paths it comes from.
        if (isClickEventAlreadySent.compareAndSet(false, true)) {
            AdvertisingClickAction
                .createRequest(
                    campaign.id,
                    campaign.subId,
                    DeviceUtils.getUserAgent(context).orElse("")
                ).apply {
                    setPrice(campaign.price)
                    setServerPayload(campaign.serverPayload)
                    MRGSPriceKeeper.getInstance().finAnyPrice()?.let { price ->
                        ironSource(price.first.toDouble(), price.second)
                    }
                }
                .build()
                .also { request -> MRGSTransferManager.addToSendingBuffer(request) }
        }
    }
}
