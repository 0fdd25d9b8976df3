// Stand-in for Yandex Mobile Ads (not served as a jar): the rewarded listener.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.ImpressionData;

public interface RewardedAdEventListener {
    void onAdShown();

    void onAdClicked();

    void onAdImpression(ImpressionData impressionData);

    void onRewarded(Reward reward);
}
