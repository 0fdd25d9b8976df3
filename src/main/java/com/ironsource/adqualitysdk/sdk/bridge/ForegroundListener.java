package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

/** Told when the app comes to the foreground or goes to the background. */
public interface ForegroundListener {
    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
