package com.ironsource.adqualitysdk.sdk.bridge;

/** The reports of the scripts: they go to the server like the SDK's own. */
public final class Analytics extends EventReporter {
    public Analytics(String url, String appKey, DeviceState state) {
        super(url, appKey, state);
    }
}
