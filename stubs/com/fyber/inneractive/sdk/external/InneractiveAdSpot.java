// Stand-in for DT Exchange (Inneractive) (not served as a jar): an ad spot; requestAd loads a video content for its
// unit controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    private InneractiveAdRequest currentRequest;
    private AdContent adContent;
    private InneractiveUnitController selectedUnitController;

    public void addUnitController(InneractiveUnitController controller) {
        selectedUnitController = controller;
    }

    public void requestAd(InneractiveAdRequest request) {
        currentRequest = request;
        adContent = new AdContent(selectedUnitController instanceof InneractiveFullscreenUnitController, true,
                "http://localhost/ia/click?spot=" + request.getSpotId());
    }

    public InneractiveAdRequest getCurrentProcessedRequest() {
        return currentRequest;
    }

    public AdContent getAdContent() {
        return adContent;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return selectedUnitController;
    }
}
