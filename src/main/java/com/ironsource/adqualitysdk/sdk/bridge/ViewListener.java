package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/** Told when a window's root view appears on screen or goes away. */
public interface ViewListener {
    void onViewAdded(View view);

    void onViewRemoved(View view);
}
