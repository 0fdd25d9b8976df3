// Stand-in for Yandex Mobile Ads (not served as a jar): a banner view and the listener set on it.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

public class BannerAdView extends View {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }
}
