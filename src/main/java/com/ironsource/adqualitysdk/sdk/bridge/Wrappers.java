package com.ironsource.adqualitysdk.sdk.bridge;

/** The MBridge and Mintegral bridges: no classes or handlers of their own. */
final class Wrappers {
    private Wrappers() {
    }

    static final class MBridgeResult extends BridgeBase {
        MBridgeResult(String label) {
            super(label);
        }
    }

    static final class MIntegralResult extends BridgeBase {
        MIntegralResult(String label) {
            super(label);
        }
    }
}
