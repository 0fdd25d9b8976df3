/*
 * Collects the start options for initialize through chained setters, each of which returns this
 * same object. IronSourceAdQuality.initialize copies every value into its kept state. When a value
 * is never set, the user id is empty, the device id type is NONE, debug is off and there are no
 * extras.
 */
package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.Map;

/** What the game gives the SDK at start besides its app key. */
public final class ISAdQualityInitConfig {
    private String userId = "";
    private ISAdQualityDeviceIdType deviceIdType = ISAdQualityDeviceIdType.NONE;
    private boolean debug;
    /**
     * getExtras hands out this same map rather than a copy, so edits made through it change the
     * config. A repeated key in setExtra replaces the earlier value.
     */
    private final Map<String, String> extras = new HashMap<>();

    public ISAdQualityInitConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ISAdQualityInitConfig setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {
        this.deviceIdType = deviceIdType;
        return this;
    }

    public ISAdQualityInitConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ISAdQualityInitConfig setExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ISAdQualityDeviceIdType getDeviceIdType() {
        return deviceIdType;
    }

    public boolean isDebug() {
        return debug;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
