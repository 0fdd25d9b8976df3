// Stand-in for Yandex Mobile Ads (not served as a jar): the rewarded listener.
package com.yandex.mobile.ads.rewarded;

public interface RewardedAdEventListener {
}
