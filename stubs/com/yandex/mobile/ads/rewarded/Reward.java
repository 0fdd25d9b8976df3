// Stand-in for Yandex Mobile Ads (not served as a jar): a reward.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    int getAmount();

    String getType();
}
