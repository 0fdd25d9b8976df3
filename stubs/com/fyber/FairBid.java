// Stand-in for FairBid (not served as a jar): the SDK's start and its ads configuration.
package com.fyber;

import android.app.Activity;

public final class FairBid {
    private static AdsConfig adsConfig;

    private FairBid() {
    }

    public static final class AdsConfig {
        public final String appId;
        public final String store;

        AdsConfig(String appId, String store) {
            this.appId = appId;
            this.store = store;
        }
    }

    public static synchronized void start(String appId, Activity activity) {
        adsConfig = new AdsConfig(appId, "google_play");
    }

    public static synchronized boolean assertStarted() {
        return adsConfig != null;
    }
}
