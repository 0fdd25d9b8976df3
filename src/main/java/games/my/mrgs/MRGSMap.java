package games.my.mrgs;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string-keyed map that keeps the order of insertion; values are strings, numbers, booleans, lists
 * or other maps, so it turns into JSON as it stands.
 */
public class MRGSMap extends LinkedHashMap<String, Object> {

    public MRGSMap() {
        super();
    }

    public MRGSMap(String key, Object value) {
        super();
        put(key, value);
    }

    public MRGSMap(Map<String, ?> map) {
        super(map);
    }

    public String asJsonString() {
        return new JSONObject(this).toString();
    }

    public static MRGSMap fromJson(JSONObject json) {
        MRGSMap map = new MRGSMap();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value instanceof JSONObject ? fromJson((JSONObject) value) : value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
