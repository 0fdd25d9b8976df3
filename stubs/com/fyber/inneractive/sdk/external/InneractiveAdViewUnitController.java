// Stand-in for DT Exchange (Inneractive) (not served as a jar): the banner unit.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewUnitController implements InneractiveUnitController {
    private final InneractiveAdViewVideoContentController contentController =
            new InneractiveAdViewVideoContentController();
    private final InneractiveAdSpot adSpot;

    public InneractiveAdViewUnitController(InneractiveAdSpot adSpot) {
        this.adSpot = adSpot;
    }

    public InneractiveAdSpot getAdSpot() {
        return adSpot;
    }

    @Override
    public Object getSelectedContentController() {
        return contentController;
    }
}
