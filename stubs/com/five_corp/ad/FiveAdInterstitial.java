// Stand-in for Five (LINE Ads Network) (not served as a jar): an interstitial ad.
package com.five_corp.ad;

import android.content.Context;

public class FiveAdInterstitial extends FiveAdSlot {
    public FiveAdInterstitial(Context context, String slotId) {
        super(slotId);
    }
}
