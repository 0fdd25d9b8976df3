package games.my.mrgs.notifications.internal

import android.content.Context

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSMap
import games.my.mrgs.internal.MRGSDefine
import games.my.mrgs.internal.MRGSTransferManager

import org.json.JSONObject

/**
 * Reports what became of remote notifications to the SDK's server, through the transfer buffer.
 */
internal object NotificationTracker {
    private const val ACTION = "notificationTrack"

    /**
     * A notification was received and is about to be shown: it is pending until the user opens it.
     */
    fun trackPending(context: Context, notificationId: Int) {
        track(MRGSMap().apply {
            put("notificationId", notificationId)
            put("status", "pending")
            put("time", MRGS.timeUnix())
        })
    }

    /**
     * A remote notification could not be made or shown; data is its payload with the error.
     */
    fun trackRemoteNotificationShowError(context: Context, data: JSONObject) {
        track(MRGSMap().apply {
            put("event", MRGSDefine.NOTIFICATION_ERROR_EVENT_NAME)
            put("status", "error")
            put("data", MRGSMap.fromJson(data))
            put("time", MRGS.timeUnix())
        })
    }

    private fun track(post: MRGSMap) {
        MRGSTransferManager.addToSendingBuffer(MRGSMap().apply {
            put("GET", MRGSMap("action", ACTION))
            put("POST", post)
        })
    }
}
