// Stand-in for Ogury (not served as a jar): the rewarded listener.
package com.ogury.ad;

public interface OguryRewardedAdListener {
    void onAdLoaded(OguryRewardedAd ad);

    void onAdImpression(OguryRewardedAd ad);

    void onAdClicked(OguryRewardedAd ad);

    void onAdRewarded(OguryRewardedAd ad, OguryReward reward);
}
