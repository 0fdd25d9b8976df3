// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen listener's adapter class.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenAdEventsListenerAdapter implements InneractiveFullscreenAdEventsListener {
}
