// Stand-in for Ogury (not served as a jar): a rewarded ad; load, show, a tap and the reward answer its listener.
package com.ogury.ad;

import android.content.Context;

public class OguryRewardedAd {
    private final String adUnitId;
    private OguryRewardedAdListener listener;

    public OguryRewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryRewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) listener.onAdLoaded(this);
    }

    public void show() {
        if (listener != null) listener.onAdImpression(this);
    }

    public void click() {
        if (listener != null) listener.onAdClicked(this);
    }

    public void reward(String name, String value) {
        if (listener != null) listener.onAdRewarded(this, new OguryReward(name, value));
    }
}
