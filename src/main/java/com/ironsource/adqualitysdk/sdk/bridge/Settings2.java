package com.ironsource.adqualitysdk.sdk.bridge;

/** Whether the scripts keep their source positions for error text (the SDK's debug mode). */
public final class Settings2 {
    private static final Settings2 instance = new Settings2();
    private volatile boolean enabled;

    public static Settings2 getInstance() {
        return instance;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
