// Stand-in for FairBid (not served as a jar): interstitial placements and the listener set.
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public final class Interstitial {
    private static InterstitialListener listener;

    private Interstitial() {
    }

    public static synchronized void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }
}
