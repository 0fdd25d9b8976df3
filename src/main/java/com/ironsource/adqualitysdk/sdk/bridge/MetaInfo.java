package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/** A numbered detail that a script sets on a report: its number, as JSON. */
public final class MetaInfo {
    private final int value;

    private MetaInfo(int value) {
        this.value = value;
    }

    public static MetaInfo fromValue(int value) {
        return new MetaInfo(value);
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
        } catch (JSONException e) {
            // a number always fits
        }
        return json;
    }
}
