package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

/**
 * A device state that broadcasts tell about (active or not). The state is kept here; a monitor
 * says how to read it from the device and what to do when it changes.
 */
public abstract class StateMonitor {
    private volatile boolean active;

    public static String getTag() {
        return "StateMonitor";
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    public abstract boolean isActive(Context context);

    public abstract void onActive();

    public abstract void onInactive();
}
