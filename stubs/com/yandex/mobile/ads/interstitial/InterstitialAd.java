// Stand-in for Yandex Mobile Ads (not served as a jar): a loaded interstitial; showing and a tap answer its listener.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.Impression;

public class InterstitialAd {
    private final AdInfo info;
    private InterstitialAdEventListener listener;

    public InterstitialAd(String adUnitId) {
        info = new AdInfo(adUnitId);
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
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
}
