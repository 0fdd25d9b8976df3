// Stand-in for DT Exchange (Inneractive) (not served as a jar): the video events listener the SDK calls.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener extends InneractiveContentController.EventsListener {
}
