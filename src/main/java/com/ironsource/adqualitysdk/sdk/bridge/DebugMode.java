package com.ironsource.adqualitysdk.sdk.bridge;

/** Whether the scripts keep their source positions for error text (the SDK's debug mode). */
public final class DebugMode {
    private static final DebugMode instance = new DebugMode();
    private volatile boolean enabled;

    public static DebugMode getInstance() {
        return instance;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
