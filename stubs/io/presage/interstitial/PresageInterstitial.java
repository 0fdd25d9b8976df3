// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): an interstitial and the callback set on it.
package io.presage.interstitial;

import android.content.Context;

public class PresageInterstitial {
    private PresageInterstitialCallback callback;

    public PresageInterstitial(Context context) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }
}
