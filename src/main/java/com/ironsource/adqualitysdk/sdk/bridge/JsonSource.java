package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/** Base of the typed readers over a config part: the part and its JSON (empty when none was given). */
public class JsonSource {
    private ListConfig config;

    public final void init(ListConfig config) {
        this.config = config;
    }

    public final JSONObject json() {
        return config != null && config.getJson() != null ? config.getJson() : new JSONObject();
    }

    public final ListConfig reader() {
        return config;
    }
}
