package com.ironsource.adqualitysdk.sdk.bridge;

/** The SuperAwesome bridge: no classes or handlers of its own. */
final class SuperVideoAdapter extends BridgeBase {
    SuperVideoAdapter(String label) {
        super(label);
    }
}
