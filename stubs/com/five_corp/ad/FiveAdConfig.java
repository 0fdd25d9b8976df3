// Stand-in for Five (LINE Ads Network) (not served as a jar): the app's configuration.
package com.five_corp.ad;

public class FiveAdConfig {
    public final String appId;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
