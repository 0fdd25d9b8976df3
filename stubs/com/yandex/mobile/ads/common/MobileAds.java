// Stand-in for Yandex Mobile Ads (not served as a jar): the library version.
package com.yandex.mobile.ads.common;

public final class MobileAds {
    private MobileAds() {
    }

    public static String getLibraryVersion() {
        return "7.8.0";
    }
}
