// Stand-in for maio (v1 API) (not served as a jar): the listener the SDK calls.
package jp.maio.sdk.android;

public interface MaioAdsListenerInterface {
    void onChangedCanShow(String zoneId, boolean newValue);

    void onOpenAd(String zoneId);

    void onClickedAd(String zoneId);

    void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId);
}
