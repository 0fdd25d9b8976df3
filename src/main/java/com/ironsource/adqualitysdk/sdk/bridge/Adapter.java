package com.ironsource.adqualitysdk.sdk.bridge;

/** The AdMob bridge: no classes or handlers of its own; Wrapper is the one made when the SDK is found. */
class Adapter extends BridgeBase {
    Adapter(String label) {
        super(label);
    }

    static final class Wrapper extends Adapter {
        Wrapper(String label) {
            super(label);
        }
    }
}
