package com.ironsource.adqualitysdk.sdk.bridge;

/** The HyBid (Verve) bridge: no classes or handlers of its own. */
final class HyBidDescriptor extends BridgeBase {
    HyBidDescriptor(String label) {
        super(label);
    }
}
