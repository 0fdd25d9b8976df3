// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen unit; showing and a tap answer its
// listener.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController implements InneractiveUnitController {
    private final InneractiveFullscreenVideoContentController contentController =
            new InneractiveFullscreenVideoContentController();
    private InneractiveAdSpot adSpot;
    private InneractiveFullscreenAdEventsListener eventsListener;

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    @Override
    public Object getSelectedContentController() {
        return contentController;
    }

    public void show(Activity activity, InneractiveAdSpot spot) {
        adSpot = spot;
        if (eventsListener != null) eventsListener.onAdImpression(adSpot);
        contentController.play(15000);
    }

    public void click() {
        if (eventsListener != null) eventsListener.onAdClicked(adSpot);
    }
}
