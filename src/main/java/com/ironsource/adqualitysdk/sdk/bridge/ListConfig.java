package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.util.List;

/** The settings of the WebView field search as the config gives them: its JSON, name and value lists, a flag and a size. */
public final class ListConfig {
    private final JSONObject json;
    private final List<String> names;
    private final List<String> values;
    private final int flag;
    private final int size;

    public ListConfig(JSONObject json, List<String> names, List<String> values, int flag, int size) {
        this.json = json;
        this.names = names;
        this.values = values;
        this.flag = flag;
        this.size = size;
    }

    public final JSONObject getJson() {
        return json;
    }

    public final List<String> getNames() {
        return names;
    }

    public final int readFlag() {
        return flag;
    }

    public final List<String> getValues() {
        return values;
    }

    public final int getSize() {
        return size;
    }
}
