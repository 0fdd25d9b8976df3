package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Application;

/** The activity lifecycle callbacks that the SDK listens to. */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
