// Stand-in for Tapjoy (not served as a jar): a placement; requesting, showing, a tap and the video's end answer its
// listeners.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    TJPlacementData placementData;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public TJPlacementListener getListener() {
        return listener;
    }

    public TJPlacementVideoListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        placementData = new TJPlacementData(name, "http://localhost/tapjoy/content?p=" + name, "");
        if (listener != null) {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        }
    }

    public void showContent() {
        if (listener != null) listener.onContentShow(this);
        if (videoListener != null) videoListener.onVideoStart(this);
    }

    public void click() {
        if (listener != null) listener.onClick(this);
    }

    public void completeVideo() {
        if (videoListener != null) videoListener.onVideoComplete(this);
    }
}
