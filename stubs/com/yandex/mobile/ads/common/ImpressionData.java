// Stand-in for Yandex Mobile Ads (not served as a jar): an impression's raw data.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
