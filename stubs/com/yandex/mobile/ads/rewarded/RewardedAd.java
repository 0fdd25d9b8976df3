// Stand-in for Yandex Mobile Ads (not served as a jar): a loaded rewarded ad; showing, a tap and the reward answer
// its listener.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.Impression;

public class RewardedAd {
    private final AdInfo info;
    private RewardedAdEventListener listener;

    public RewardedAd(String adUnitId) {
        info = new AdInfo(adUnitId);
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) return;
        listener.onAdShown();
        listener.onAdImpression(new Impression(info.getAdUnitId()));
    }

    public void click() {
        if (listener != null) listener.onAdClicked();
    }

    public void reward(final int amount, final String type) {
        if (listener == null) return;
        listener.onRewarded(new Reward() {
            @Override
            public int getAmount() {
                return amount;
            }

            @Override
            public String getType() {
                return type;
            }
        });
    }
}
