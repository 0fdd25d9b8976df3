// Stand-in for FairBid (not served as a jar): rewarded placements and the listener set.
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public final class Rewarded {
    private static RewardedListener listener;

    private Rewarded() {
    }

    public static synchronized void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }
}
