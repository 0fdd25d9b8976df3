// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen unit and its video content
// controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenUnitController implements InneractiveUnitController {
    private final InneractiveFullscreenVideoContentController contentController =
            new InneractiveFullscreenVideoContentController();

    @Override
    public Object getSelectedContentController() {
        return contentController;
    }
}
