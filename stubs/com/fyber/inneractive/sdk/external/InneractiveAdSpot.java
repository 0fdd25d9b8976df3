// Stand-in for DT Exchange (Inneractive) (not served as a jar): an ad spot, with its current request, the content it
// loaded and its selected unit controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    private InneractiveAdRequest currentRequest;
    private AdContent adContent;
    private InneractiveUnitController selectedUnitController;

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
