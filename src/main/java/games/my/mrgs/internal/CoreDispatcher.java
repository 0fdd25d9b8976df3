package games.my.mrgs.internal;

import games.my.mrgs.MRGSLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands core events to the modules that listen for them; a listener added later still gets the last
 * push token.
 */
public final class CoreDispatcher {
    /** Told of each new Firebase push token. */
    public interface OnPushTokenListener {
        void onFirebasePushToken(String token);
    }

    private static final List<OnPushTokenListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile String lastPushToken;

    private CoreDispatcher() {
    }

    public static void addPushTokenListener(OnPushTokenListener listener) {
        listeners.add(listener);
        String token = lastPushToken;
        if (token != null) listener.onFirebasePushToken(token);
    }

    public static void removePushTokenListener(OnPushTokenListener listener) {
        listeners.remove(listener);
    }

    public static void dispatchFirebasePushToken(String token) {
        MRGSLog.d("CoreDispatcher: firebase push token " + token);
        lastPushToken = token;
        for (OnPushTokenListener listener : listeners) {
            try {
                listener.onFirebasePushToken(token);
            } catch (Exception e) {
                MRGSLog.error("CoreDispatcher: listener failed", e);
            }
        }
    }

    public static String getLastPushToken() {
        return lastPushToken;
    }
}
