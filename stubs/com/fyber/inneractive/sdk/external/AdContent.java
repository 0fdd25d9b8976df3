// Stand-in for DT Exchange (Inneractive) (not served as a jar): the content a spot loaded (the adapters read it
// through getAdContent).
package com.fyber.inneractive.sdk.external;

public class AdContent {
    private final boolean fullscreen;
    private final boolean video;
    private final String clickThroughUrl;

    AdContent(boolean fullscreen, boolean video, String clickThroughUrl) {
        this.fullscreen = fullscreen;
        this.video = video;
        this.clickThroughUrl = clickThroughUrl;
    }

    public boolean isFullscreenAd() {
        return fullscreen;
    }

    public boolean isVideoAd() {
        return video;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }
}
