package games.my.mrgs.advertising.internal

import android.content.Context

/**
 * One playback of a campaign's video as the advertising module's video player reports it: it makes
 * the campaign's [VideoEventSender] and hands each player event on to it.
 */
class VideoAdPlayback(private val context: Context, val campaign: MRGSAdvertisingCampaign, payload: String?) {
    private val events = VideoEventSender(campaign, payload)
    /** The furthest position reached, in milliseconds. */
    private var watchedTill: Long = 0

    fun onStarted() = events.onStartVideo(context)

    /** The player's position: [position] of [duration] milliseconds. */
    fun onProgress(position: Long, duration: Long) {
        watchedTill = maxOf(watchedTill, position)
        if (duration > 0) events.onPlayerProgress(context, position.toDouble() / duration)
    }

    fun onPaused() = events.onPauseVideo()

    fun onMuted() = events.onMuteVideo(context)

    fun onVideoClicked() = events.onClickVideo(context)

    fun onBannerClicked() = events.onClickBanner(context)

    fun onError(code: String) = events.onVideoError(context, code)

    fun onCompleted(duration: Long) {
        watchedTill = maxOf(watchedTill, duration)
        events.onVideoCompleted(context)
    }

    /** The show counts: when the ad closes, or when the player's show timer ends ([byTimer]). */
    fun onShown(byTimer: Boolean) = events.onShowCompleted(context, watchedTill, byTimer)
}
