package games.my.mrgs.notifications;

/**
 * The push notifications' handler; its class is the lock under which push tokens are registered.
 */
public final class MRGSPushNotificationHandler {
    private MRGSPushNotificationHandler() {
    }
}
