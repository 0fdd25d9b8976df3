package com.ironsource.adqualitysdk.sdk.bridge;

/** Told when the set of windows on screen may have changed. */
public interface UpdateListener {
    void onUpdate();
}
