package com.ironsource.adqualitysdk.sdk.bridge;

/** The AppLovin bridge: no classes or handlers of its own. */
final class VersionConfig extends BridgeBase {
    VersionConfig(String label) {
        super(label);
    }
}
