// Stand-in for FairBid (not served as a jar): the SDK's ads configuration and whether it has started.
package com.fyber;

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

    public static synchronized boolean assertStarted() {
        return adsConfig != null;
    }
}
