package games.my.mrgs.notifications.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import games.my.mrgs.notifications.MRGSPushNotification

import org.json.JSONObject

internal object NotificationHelper {
    const val CHANNEL_ID = "mrgs_notifications"
    const val EXTRA_NOTIFICATION_ID = "mrgs_notification_id"
    private const val KEY_MESSAGE = "message"

    /**
     * The notification that a remote message's data makes; null for a data message with no "message"
     * to show. Throws when the data is not a valid notification (see MRGSPushNotification.create).
     */
    @JvmStatic
    fun makeRemote(context: Context, data: Map<String, String>): RemoteNotification? {
        if (!data.containsKey(KEY_MESSAGE)) {
            return null
        }
        return RemoteNotification(context.applicationContext, MRGSPushNotification.create(JSONObject(data).toString()))
    }

    class RemoteNotification(private val context: Context, val notification: MRGSPushNotification) {
        val notificationId: Int
            get() = notification.id

        /**
         * Posts the notification with the game's notif_icon drawable; a tap opens the game.
         */
        fun show() {
            val manager = context.getSystemService(NotificationManager::class.java)!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            @Suppress("DEPRECATION")
            val builder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, CHANNEL_ID) else Notification.Builder(context))
                .setSmallIcon(icon(context))
                .setContentTitle(notification.title ?: context.applicationInfo.loadLabel(context.packageManager))
                .setContentText(notification.message)
                .setAutoCancel(true)
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
                launch.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                builder.setContentIntent(
                    PendingIntent.getActivity(
                        context, notificationId, launch,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            manager.notify(notificationId, builder.build())
        }
    }

    /**
     * The game's drawable "notif_icon", or the app's icon when the game has none.
     */
    private fun icon(context: Context): Int =
        context.resources.getIdentifier("notif_icon", "drawable", context.packageName)
            .takeIf { it != 0 } ?: context.applicationInfo.icon
}
