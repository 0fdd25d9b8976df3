// Stand-in for FairBid (not served as a jar): rewarded placements; request, show, a tap and the video's end answer
// the listener set.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public final class Rewarded {
    private static RewardedListener listener;

    private Rewarded() {
    }

    public static synchronized void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static synchronized void request(String placementId) {
        if (listener != null) listener.onAvailable(placementId);
    }

    public static synchronized void show(String placementId, Activity activity) {
        if (listener != null) {
            listener.onShow(placementId, new ImpressionData(PlacementType.REWARDED, "fyber", 0.0));
        }
    }

    public static synchronized void click(String placementId) {
        if (listener != null) listener.onClick(placementId);
    }

    public static synchronized void complete(String placementId) {
        if (listener != null) listener.onCompletion(placementId, true);
    }
}
