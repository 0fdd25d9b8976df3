// Stand-in for Yandex Mobile Ads (not served as a jar): the video event listener.
package com.yandex.mobile.ads.common;

public interface VideoEventListener {
}
