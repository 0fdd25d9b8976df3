// Stand-in for Yandex Mobile Ads (not served as a jar): a banner's video controller and the listener set on it.
package com.yandex.mobile.ads.common;

public class VideoController {
    private VideoEventListener listener;

    public void setVideoEventListener(VideoEventListener listener) {
        this.listener = listener;
    }
}
