// Stand-in for maio (v1 API) (not served as a jar): the SDK's static face: its version, the listener set and which
// zones can show.
package jp.maio.sdk.android;

import java.util.HashSet;
import java.util.Set;

public final class MaioAds {
    private static MaioAdsListenerInterface listener;
    private static final Set<String> ready = new HashSet<>();

    private MaioAds() {
    }

    public static String getSdkVersion() {
        return "1.1.16";
    }

    public static synchronized void setMaioAdsListener(MaioAdsListenerInterface maioAdsListener) {
        listener = maioAdsListener;
    }

    public static synchronized boolean canShow(String zoneId) {
        return ready.contains(zoneId);
    }
}
