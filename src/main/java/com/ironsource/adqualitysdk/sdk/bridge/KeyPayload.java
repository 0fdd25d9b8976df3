package com.ironsource.adqualitysdk.sdk.bridge;

/** The Vungle (Liftoff) bridge: no classes or handlers of its own. */
final class KeyPayload extends BridgeBase {
    KeyPayload(String label) {
        super(label);
    }
}
