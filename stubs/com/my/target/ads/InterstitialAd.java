// Stand-in for myTarget (not served as a jar): an interstitial and its listener type.
package com.my.target.ads;

import android.content.Context;

public final class InterstitialAd extends BaseInterstitialAd {
    public InterstitialAd(int slotId, Context context) {
        super(slotId);
    }

    public interface InterstitialAdListener {
    }
}
