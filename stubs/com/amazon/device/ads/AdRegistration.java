// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the SDK version and the app key (setting
// `amazon.appKey`).
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    public static String getVersion() {
        return "aps-android-9.10.2";
    }

    public static String getAppKey() {
        return System.getProperty("amazon.appKey");
    }
}
