// Stand-in for Tapjoy (not served as a jar): the placement listener.
package com.tapjoy;

public interface TJPlacementListener {
    void onRequestSuccess(TJPlacement placement);

    void onContentReady(TJPlacement placement);

    void onContentShow(TJPlacement placement);

    void onClick(TJPlacement placement);
}
