// Stand-in for DT Exchange (Inneractive) (not served as a jar): the video listener's adapter class.
package com.fyber.inneractive.sdk.external;

public class VideoContentListenerAdapter implements VideoContentListener {
}
