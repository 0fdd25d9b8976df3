// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen listener with empty callbacks.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenAdEventsListenerAdapter implements InneractiveFullscreenAdEventsListener {
    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
    }
}
