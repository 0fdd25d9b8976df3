// Stand-in for Ogury (not served as a jar): an interstitial; load, show and a tap answer its listener.
package com.ogury.ad;

import android.content.Context;

public class OguryInterstitialAd {
    private final String adUnitId;
    private OguryInterstitialAdListener listener;

    public OguryInterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryInterstitialAdListener listener) {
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
}
