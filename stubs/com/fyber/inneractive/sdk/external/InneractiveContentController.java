// Stand-in for DT Exchange (Inneractive) (not served as a jar): a content controller and its events listener.
package com.fyber.inneractive.sdk.external;

public interface InneractiveContentController {
    void setEventsListener(EventsListener listener);

    interface EventsListener {
    }
}
