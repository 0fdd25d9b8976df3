// Stand-in for DT Exchange (Inneractive) (not served as a jar): a unit controller and its events listener types.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    Object getSelectedContentController();

    interface EventsListener {
    }

    class EventsListenerAdapter implements EventsListener {
    }
}
