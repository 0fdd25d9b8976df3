package com.ironsource.adqualitysdk.sdk.bridge;

/** The Chartboost bridge: no classes or handlers of its own. */
final class ChartboostNetworkAdapter extends BridgeBase {
    ChartboostNetworkAdapter(String label) {
        super(label);
    }
}
