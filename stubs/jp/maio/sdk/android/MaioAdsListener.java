// Stand-in for maio (v1 API) (not served as a jar): the listener base with empty callbacks.
package jp.maio.sdk.android;

public abstract class MaioAdsListener implements MaioAdsListenerInterface {
    @Override
    public void onChangedCanShow(String zoneId, boolean newValue) {
    }

    @Override
    public void onOpenAd(String zoneId) {
    }

    @Override
    public void onClickedAd(String zoneId) {
    }

    @Override
    public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
    }
}
