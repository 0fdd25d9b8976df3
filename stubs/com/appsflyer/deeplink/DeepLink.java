// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar): a resolved deep link, its values
// taken from the link's query (deep_link_value and the others).
package com.appsflyer.deeplink;

import org.json.JSONObject;

public final class DeepLink {
    private final JSONObject values;

    public DeepLink(JSONObject values) {
        this.values = values;
    }

    public String getDeepLinkValue() {
        return values.optString("deep_link_value", null);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
