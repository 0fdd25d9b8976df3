package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/** Messages and errors of the SDK's helpers; they go to the SDK's log. */
public final class Reporter {
    public static void report(String tag, String message, boolean error) {
        if (error) {
            Log.e(tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void report(String tag, String message, Throwable error) {
        Logger.logException(tag, message, error, true);
    }

    public static void logEvent(String tag, String message) {
        Log.i(tag, message);
    }

    public static void sendLog(String tag, String message) {
        Log.d(tag, message);
    }
}
