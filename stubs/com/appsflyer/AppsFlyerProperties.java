// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar): its key-value properties
// (the customer user id is kept under "AppUserId").
package com.appsflyer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppsFlyerProperties {
    public static final String APP_USER_ID = "AppUserId";
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public void set(String key, String value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }
}
