/*
 * Queues each non-empty link as its own task on one background thread. That thread opens the link
 * with the user agent read for its batch. Any status of 400 or more, and any exception, counts as
 * a failure, which is logged and tracked. The manager is one shared instance, so every caller's
 * links go through the same queue.
 */
package games.my.mrgs.advertising.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MRGSDefine;
import games.my.mrgs.internal.utils.DeviceUtils;
import games.my.mrgs.tracker.Tracker;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fires a campaign's tracking links: one HTTP GET each, in order, off the caller's thread. A link
 * that fails is reported to the tracker as an advertising tracking error.
 */
public final class AdTrackingLinkManager {
    private static final int TIMEOUT_MS = 15_000;
    private static final AdTrackingLinkManager INSTANCE = new AdTrackingLinkManager();

    /**
     * One thread keeps the links in the order they were added and sends them one at a time; as a
     * daemon thread it does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MRGSAdTrackingLinks");
        thread.setDaemon(true);
        return thread;
    });

    private AdTrackingLinkManager() {
    }

    @NonNull
    public static AdTrackingLinkManager getInstance() {
        return INSTANCE;
    }

    public void addLinks(@NonNull Context context, List<String> links) {
        if (links == null || links.isEmpty()) return;
        // The user agent is read once per call, on the caller's thread; when none is available it
        // is empty, and no User-Agent header is set.
        String userAgent = DeviceUtils.getUserAgent(context).orElse("");
        for (String link : links) {
            if (link == null || link.isEmpty()) continue;
            executor.execute(() -> send(link, userAgent));
        }
    }

    private void send(String link, String userAgent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Redirects are followed, so the code checked below is that of the final response.
            connection.setInstanceFollowRedirects(true);
            if (!userAgent.isEmpty()) connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            if (code >= 400) {
                onFailed(link, "HTTP " + code);
            } else {
                MRGSLog.d("MRGSAdvertising tracking link sent: " + link);
            }
        } catch (Exception e) {
            onFailed(link, e.toString());
        } finally {
            // The connection is released whether the request succeeded, got an error status or
            // threw.
            if (connection != null) connection.disconnect();
        }
    }

    private void onFailed(String link, String error) {
        MRGSLog.error("MRGSAdvertising tracking link failed: " + link + ", cause: " + error);
        Map<String, Object> params = new HashMap<>();
        params.put("link", link);
        params.put("error", error);
        Tracker.getInstance().trackEvent(MRGSDefine.ADVERTISING_TRACKING_ERROR_EVENT_NAME, params);
    }
}
