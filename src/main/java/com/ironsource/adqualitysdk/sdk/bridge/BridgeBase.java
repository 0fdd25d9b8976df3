package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Base of the ad-network bridges. The engine reads a bridge's label, version and flags; the
 * adapter framework extends this class with the members its bridges use.
 */
public abstract class BridgeBase {
    private final String label;

    public BridgeBase(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public abstract String getVersion();

    public boolean isEnabled() {
        return true;
    }

    public boolean shouldPersist() {
        return false;
    }
}
