package games.my.mrgs.notifications.internal

/**
 * What the integration check learns about push notifications: how many times a push token was
 * queued for the server.
 */
internal open class NotificationDiagnosticInfo {
    @Volatile
    var pushTokensSent: Int = 0
        private set

    @Synchronized
    fun sendPushTokenToServer() {
        pushTokensSent++
    }
}
