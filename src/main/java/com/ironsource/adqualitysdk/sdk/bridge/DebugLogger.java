package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/** Debug messages of the SDK's services. */
public final class DebugLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
