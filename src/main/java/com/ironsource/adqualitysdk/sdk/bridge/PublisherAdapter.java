package com.ironsource.adqualitysdk.sdk.bridge;

/** The Moloco bridge: no classes or handlers of its own. */
final class PublisherAdapter extends BridgeBase {
    PublisherAdapter(String label) {
        super(label);
    }
}
