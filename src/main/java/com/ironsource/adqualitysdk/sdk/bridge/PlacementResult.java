package com.ironsource.adqualitysdk.sdk.bridge;

/** The HyprMX bridge: no classes or handlers of its own. */
final class PlacementResult extends BridgeBase {
    PlacementResult(String label) {
        super(label);
    }
}
