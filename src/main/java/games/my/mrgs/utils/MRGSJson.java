package games.my.mrgs.utils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import org.json.JSONObject;

import java.util.Map;

public final class MRGSJson {
    private MRGSJson() {
    }

    /** The JSON object in the text as a map, or null when the text is no JSON object. */
    public static Map<String, Object> mapWithString(String json) {
        if (json == null) return null;
        try {
            return MRGSMap.fromJson(new JSONObject(json));
        } catch (Exception e) {
            MRGSLog.error("MRGSJson couldn't parse: " + json, e);
            return null;
        }
    }

    public static String stringWithMap(Map<String, ?> map) {
        return map == null ? null : new JSONObject(map).toString();
    }
}
