// Stand-in for Yandex Mobile Ads (not served as a jar): the banner listener.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.ImpressionData;

public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdClicked();

    void onImpression(ImpressionData impressionData);
}
