package com.ironsource.adqualitysdk.sdk.bridge;

/** The Smaato bridge: no classes or handlers of its own. */
final class ThirdPartyAdapter extends BridgeBase {
    ThirdPartyAdapter(String label) {
        super(label);
    }
}
