// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): an interstitial; load, show and a tap answer
// its callback.
package io.presage.interstitial;

import android.content.Context;

public class PresageInterstitial {
    private PresageInterstitialCallback callback;

    public PresageInterstitial(Context context) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) callback.onAdLoaded();
    }

    public void show() {
        if (callback != null) callback.onAdDisplayed();
    }

    public void click() {
        if (callback != null) callback.onAdClicked();
    }
}
