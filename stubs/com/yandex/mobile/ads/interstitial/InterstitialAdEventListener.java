// Stand-in for Yandex Mobile Ads (not served as a jar): the interstitial listener.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.ImpressionData;

public interface InterstitialAdEventListener {
    void onAdShown();

    void onAdClicked();

    void onAdImpression(ImpressionData impressionData);
}
