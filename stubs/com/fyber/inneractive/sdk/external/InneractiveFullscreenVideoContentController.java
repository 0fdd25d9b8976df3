// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen video controller and its events
// listener.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController implements InneractiveContentController {
    private EventsListener eventsListener;

    @Override
    public void setEventsListener(EventsListener listener) {
        eventsListener = listener;
    }

    public EventsListener getEventsListener() {
        return eventsListener;
    }
}
