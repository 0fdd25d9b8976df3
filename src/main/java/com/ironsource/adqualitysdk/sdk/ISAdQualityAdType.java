package com.ironsource.adqualitysdk.sdk;

/** The kind of an ad, as the config numbers it (0 and unknown numbers are UNKNOWN). */
public enum ISAdQualityAdType {
    UNKNOWN, BANNER, INTERSTITIAL, REWARDED_VIDEO, NATIVE;

    public static ISAdQualityAdType fromInt(int value) {
        ISAdQualityAdType[] types = values();
        return value > 0 && value < types.length ? types[value] : UNKNOWN;
    }
}
