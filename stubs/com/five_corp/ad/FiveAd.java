// Stand-in for Five (LINE Ads Network) (not served as a jar): the SDK singleton and its version.
package com.five_corp.ad;

public final class FiveAd {
    private static FiveAd singleton;
    private final FiveAdConfig config;

    private FiveAd(FiveAdConfig config) {
        this.config = config;
    }

    public static synchronized FiveAd getSingleton() {
        return singleton;
    }

    public static String getSdkSemanticVersion() {
        return "2.8.20240827";
    }
}
