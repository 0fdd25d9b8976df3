// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): an opt-in video; load, show, a tap and the
// reward answer its callback.
package io.presage.interstitial.optinvideo;

import android.content.Context;

import io.presage.common.network.models.RewardItem;

public class PresageOptinVideo {
    private PresageOptinVideoCallback callback;

    public PresageOptinVideo(Context context) {
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) callback.onAdLoaded();
    }

    public void show() {
        if (callback != null) callback.onAdDisplayed();
    }

    public void click() {
        if (callback != null) callback.onAdClicked();
    }

    public void reward(String name, String value) {
        if (callback != null) callback.onAdRewarded(new RewardItem(name, value));
    }
}
