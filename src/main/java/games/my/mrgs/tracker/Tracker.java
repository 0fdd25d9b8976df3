package games.my.mrgs.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * The MRGS event tracker: queues an event with its parameters for the MRGS server.
 */
public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    @NonNull
    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(@NonNull String name, @Nullable Map<String, Object> params) {
        MRGSLog.d("MRGSTracker#trackEvent: " + name + " = " + params);
        MRGSMap post = new MRGSMap();
        post.put("event", name);
        post.put("params", params != null ? new JSONObject(params).toString() : "{}");
        post.put("time", String.valueOf(MRGS.timeUnix()));
        MRGSMap request = new MRGSMap();
        request.put("GET", new MRGSMap("action", "trackEvent"));
        request.put("POST", post);
        MRGSTransferManager.addToSendingBuffer(request);
    }
}
