// Stand-in for Yandex Mobile Ads (not served as a jar): the interstitial listener.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdEventListener {
}
