package com.ironsource.adqualitysdk.sdk.bridge;

/** The InMobi bridge: no classes or handlers of its own. */
final class InMobiResult extends BridgeBase {
    InMobiResult(String label) {
        super(label);
    }
}
