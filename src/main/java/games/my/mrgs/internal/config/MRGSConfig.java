package games.my.mrgs.internal.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's settings from the server's config endpoint (the "response" object of its answer).
 */
public final class MRGSConfig {
    private final JSONObject json;

    public MRGSConfig(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public static MRGSConfig empty() {
        return new MRGSConfig(new JSONObject());
    }

    public JSONObject getJson() {
        return json;
    }

    /** Whether MyGames pages are shown in the device's language. */
    public boolean shouldUseLocaleForMyGames() {
        return json.optBoolean("useLocaleForMyGames", false);
    }

    /** Ids of the app's test devices. */
    public List<String> getTestDevices() {
        JSONArray array = json.optJSONArray("testDevices");
        if (array == null) return Collections.emptyList();
        List<String> ids = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
        return ids;
    }

    /** How often the transfer buffer is sent, in seconds. */
    public int getSendingInterval() {
        return json.optInt("sendingInterval", 30);
    }

    /** Whether the integration check runs at start. */
    public boolean isIntegrationCheckEnabled() {
        return json.optBoolean("integrationCheck", false);
    }

    /** The settings of one module, by its name, or null. */
    public JSONObject getModuleConfig(String name) {
        JSONObject modules = json.optJSONObject("modules");
        return modules == null ? null : modules.optJSONObject(name);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
