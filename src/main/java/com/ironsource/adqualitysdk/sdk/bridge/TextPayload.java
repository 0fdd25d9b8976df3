package com.ironsource.adqualitysdk.sdk.bridge;

/** The Unity Ads bridge: no classes or handlers of its own; TextPayloadFactory is the one of the newer SDK. */
class TextPayload extends BridgeBase {
    TextPayload(String label) {
        super(label);
    }

    static final class TextPayloadFactory extends TextPayload {
        TextPayloadFactory(String label) {
            super(label);
        }
    }
}
