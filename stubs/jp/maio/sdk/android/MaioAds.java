// Stand-in for maio (v1 API) (not served as a jar): the SDK's static face; loading a zone, showing it, a tap and the
// video's end answer the listener set.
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

    public static synchronized void load(String zoneId) {
        ready.add(zoneId);
        if (listener != null) listener.onChangedCanShow(zoneId, true);
    }

    public static synchronized boolean canShow(String zoneId) {
        return ready.contains(zoneId);
    }

    public static synchronized void show(String zoneId) {
        if (!ready.remove(zoneId)) return;
        if (listener != null) {
            listener.onChangedCanShow(zoneId, false);
            listener.onOpenAd(zoneId);
        }
    }

    public static synchronized void click(String zoneId) {
        if (listener != null) listener.onClickedAd(zoneId);
    }

    public static synchronized void finish(String zoneId, int duration) {
        if (listener != null) listener.onFinishedAd(duration, false, duration, zoneId);
    }
}
