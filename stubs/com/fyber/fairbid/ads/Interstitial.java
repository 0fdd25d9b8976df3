// Stand-in for FairBid (not served as a jar): interstitial placements; request, show and a tap answer the listener
// set.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public final class Interstitial {
    private static InterstitialListener listener;

    private Interstitial() {
    }

    public static synchronized void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static synchronized void request(String placementId) {
        if (listener != null) listener.onAvailable(placementId);
    }

    public static synchronized void show(String placementId, Activity activity) {
        if (listener != null) {
            listener.onShow(placementId, new ImpressionData(PlacementType.INTERSTITIAL, "fyber", 0.0));
        }
    }

    public static synchronized void click(String placementId) {
        if (listener != null) listener.onClick(placementId);
    }
}
