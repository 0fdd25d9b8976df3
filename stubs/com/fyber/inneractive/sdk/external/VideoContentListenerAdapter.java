// Stand-in for DT Exchange (Inneractive) (not served as a jar): the video listener with empty callbacks.
package com.fyber.inneractive.sdk.external;

public class VideoContentListenerAdapter implements VideoContentListener {
    @Override
    public void onProgress(int totalDurationInMsec, int positionInMsec) {
    }

    @Override
    public void onCompleted() {
    }
}
