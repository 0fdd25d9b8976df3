package games.my.mrgs;

import android.util.Log;

/**
 * The SDK's log: every line goes to logcat under one tag. vp() logs only in debug mode.
 */
public final class MRGSLog {
    public static final String TAG = "MRGService";
    private static volatile boolean debug = false;

    private MRGSLog() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void vp(String message) {
        if (debug) Log.v(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    /** Logs the name of the calling method. */
    public static void function() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 1) {
            Log.d(TAG, trace[1].getClassName() + "#" + trace[1].getMethodName());
        }
    }
}
