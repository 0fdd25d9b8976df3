// Stand-in for myTarget (not served as a jar): an interstitial and its listener.
package com.my.target.ads;

import android.content.Context;

public final class InterstitialAd extends BaseInterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        super(slotId);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        if (listener != null) listener.onLoad(this);
    }

    @Override
    public void show() {
        if (listener != null) listener.onDisplay(this);
    }

    @Override
    public void click() {
        if (listener != null) listener.onClick(this);
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onClick(InterstitialAd ad);
    }
}
