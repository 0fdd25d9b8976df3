// Stand-in for Yandex Mobile Ads (not served as a jar): the banner listener.
package com.yandex.mobile.ads.banner;

public interface BannerAdEventListener {
}
