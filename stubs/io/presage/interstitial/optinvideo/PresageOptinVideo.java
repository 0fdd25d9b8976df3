// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): an opt-in video and the callback set on it.
package io.presage.interstitial.optinvideo;

import android.content.Context;

public class PresageOptinVideo {
    private PresageOptinVideoCallback callback;

    public PresageOptinVideo(Context context) {
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.callback = callback;
    }
}
