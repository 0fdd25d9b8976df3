// Stand-in for Yandex Mobile Ads (not served as a jar): the impression data the SDK hands its listeners.
package com.yandex.mobile.ads.common;

public class Impression implements ImpressionData {
    private final String rawData;

    public Impression(String adUnitId) {
        rawData = "{\"adUnitId\":\"" + adUnitId + "\",\"ts\":" + System.currentTimeMillis() + "}";
    }

    @Override
    public String getRawData() {
        return rawData;
    }
}
