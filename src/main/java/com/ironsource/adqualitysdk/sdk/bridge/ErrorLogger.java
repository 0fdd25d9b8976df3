package com.ironsource.adqualitysdk.sdk.bridge;

/** Internal errors of the SDK's services; they go to the SDK's log. */
public final class ErrorLogger {
    public static void log(String tag, String message, Throwable error, boolean report) {
        Logger.logException(tag, message, error, report);
    }
}
