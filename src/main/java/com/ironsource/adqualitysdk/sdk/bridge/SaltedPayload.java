package com.ironsource.adqualitysdk.sdk.bridge;

/** The Vungle 6 bridge: no classes or handlers of its own. */
final class SaltedPayload extends BridgeBase {
    SaltedPayload(String label) {
        super(label);
    }
}
