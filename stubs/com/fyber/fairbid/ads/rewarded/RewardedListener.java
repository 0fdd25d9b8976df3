// Stand-in for FairBid (not served as a jar): the rewarded listener the SDK calls.
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.ImpressionData;

public interface RewardedListener {
    void onAvailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onCompletion(String placementId, boolean userRewarded);
}
