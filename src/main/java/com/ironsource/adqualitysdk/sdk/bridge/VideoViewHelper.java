package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/** What a script reads of a VideoView: whether it plays, where it is and how long it runs (ms). */
public final class VideoViewHelper {
    public static Object getState(VideoView view) {
        Map<String, Object> state = new HashMap<>();
        state.put("playing", view.isPlaying());
        state.put("position", view.getCurrentPosition());
        state.put("duration", view.getDuration());
        return state;
    }
}
