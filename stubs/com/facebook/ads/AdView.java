// Stand-in for Meta Audience Network (not served as a jar): a banner view; loading it registers the view with the
// SDK's view map (as the SDK tracks its views), then answers the listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.DisplayAdController;

import java.lang.ref.WeakReference;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        DisplayAdController.views.put(this, new WeakReference<Object>(listener));
        if (listener != null) {
            listener.onAdLoaded(this);
            listener.onLoggingImpression(this);
        }
    }
}
