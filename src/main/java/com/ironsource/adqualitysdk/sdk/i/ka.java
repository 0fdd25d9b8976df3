package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.bridge.JsonUtils;

import org.json.JSONObject;

import java.util.List;

/** This package's name for JsonUtils' truncation of string values. */
final class ka {
    static void ｋ(JSONObject json, int charsLimit, List<String> excludedKeys) {
        JsonUtils.truncateAll(json, charsLimit, excludedKeys);
    }
}
