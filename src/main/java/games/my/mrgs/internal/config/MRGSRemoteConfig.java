package games.my.mrgs.internal.config;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.RestClient;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's config from the server: fetched at start from the host's config URL (signed with the
 * app secret), kept in user defaults so the next start begins with it, and handed to each listener.
 */
public final class MRGSRemoteConfig {
    /** Told of each config that arrives. */
    public interface OnUpdateConfigListener {
        void onConfigUpdated(MRGSConfig config);
    }

    private static final String KEY_CONFIG = "core.config";
    private static final MRGSRemoteConfig INSTANCE = new MRGSRemoteConfig();

    private final List<OnUpdateConfigListener> listeners = new CopyOnWriteArrayList<>();
    private volatile MRGSConfig config;

    private MRGSRemoteConfig() {
    }

    public static MRGSRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The last config fetched, else the one saved at an earlier start, else an empty one. */
    public MRGSConfig getConfig() {
        MRGSConfig current = config;
        if (current != null) return current;
        String saved = MRGS.getUserDefaults(KEY_CONFIG, (String) null);
        if (saved != null) {
            try {
                return new MRGSConfig(new JSONObject(saved));
            } catch (Exception ignored) {
            }
        }
        return MRGSConfig.empty();
    }

    public void addListener(OnUpdateConfigListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnUpdateConfigListener listener) {
        listeners.remove(listener);
    }

    /** The config URL with its query: app id, time and the signature md5("appId=..&time=..&" + secret). */
    static String configUrl(MRGSHost host, String appId, String secret) {
        String query = "appId=" + appId + "&time=" + MRGS.timeUnix();
        return host.getConfig(appId) + "?" + query + "&hash=" + MRGS.md5(query + "&" + secret);
    }

    /**
     * Fetches the config (blocking) and hands it on; on failure the current config stays and null is
     * returned.
     */
    public MRGSConfig fetch(RestClient client, MRGSHost host, String appId, String secret) {
        try {
            HttpRequest request = new HttpRequest.Builder().url(configUrl(host, appId, secret)).get().build();
            HttpResponse response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                MRGSLog.error("MRGSRemoteConfig couldn't fetch config: code " + response.code() + " " + response.body());
                return null;
            }
            JSONObject json = new JSONObject(response.body());
            JSONObject body = json.optJSONObject("response");
            if (body == null) {
                MRGSLog.error("MRGSRemoteConfig couldn't fetch config: no response object in " + response.body());
                return null;
            }
            MRGSConfig fetched = new MRGSConfig(body);
            update(fetched);
            return fetched;
        } catch (Exception e) {
            MRGSLog.error("MRGSRemoteConfig couldn't fetch config, cause: " + e, e);
            return null;
        }
    }

    /** Takes a config as the current one, saves it and tells the listeners. */
    public void update(MRGSConfig fetched) {
        config = fetched;
        MRGS.setUserDefaults(KEY_CONFIG, fetched.getJson().toString());
        MRGSLog.d("MRGSRemoteConfig config updated: " + fetched);
        for (OnUpdateConfigListener listener : listeners) {
            try {
                listener.onConfigUpdated(fetched);
            } catch (Exception e) {
                MRGSLog.error("MRGSRemoteConfig listener failed", e);
            }
        }
    }
}
