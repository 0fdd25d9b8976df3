// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen video controller; playing and
// finishing the video answer its events listener.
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

    public void play(int durationMsec) {
        if (eventsListener instanceof VideoContentListener) {
            ((VideoContentListener) eventsListener).onProgress(durationMsec, 0);
        }
    }

    public void complete() {
        if (eventsListener instanceof VideoContentListener) ((VideoContentListener) eventsListener).onCompleted();
    }
}
