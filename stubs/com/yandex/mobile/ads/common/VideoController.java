// Stand-in for Yandex Mobile Ads (not served as a jar): a banner's video controller; the video's end answers its
// listener.
package com.yandex.mobile.ads.common;

public class VideoController {
    private VideoEventListener listener;

    public void setVideoEventListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public void complete() {
        if (listener != null) listener.onVideoComplete();
    }
}
