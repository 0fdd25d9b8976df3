// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen ad listener the SDK calls.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListener extends InneractiveUnitController.EventsListener {
}
