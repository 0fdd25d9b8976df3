package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/** The SDK's log: internal errors and script messages go to the Android log under their tag. */
public final class Logger {
    public static void log(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void logException(String tag, String message, Throwable error, boolean report) {
        Log.e(tag, message, error);
    }
}
