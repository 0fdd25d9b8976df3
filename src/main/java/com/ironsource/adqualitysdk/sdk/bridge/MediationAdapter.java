package com.ironsource.adqualitysdk.sdk.bridge;

/** The ironSource mediation bridge: no classes or handlers of its own. */
final class MediationAdapter extends BridgeBase {
    MediationAdapter(String label) {
        super(label);
    }
}
