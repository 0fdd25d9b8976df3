// Stand-in for myTarget (not served as a jar): a rewarded ad and its listener type.
package com.my.target.ads;

import android.content.Context;

public final class RewardedAd extends BaseInterstitialAd {
    public RewardedAd(int slotId, Context context) {
        super(slotId);
    }

    public interface RewardedAdListener {
    }
}
