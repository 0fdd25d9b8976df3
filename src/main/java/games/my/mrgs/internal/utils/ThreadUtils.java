/*
 * Each method passes its runnable straight to the MRGSThreadUtil method of the same name and adds
 * no logic of its own.
 */
package games.my.mrgs.internal.utils;

import games.my.mrgs.utils.MRGSThreadUtil;

/** The core's name for MRGSThreadUtil. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        MRGSThreadUtil.runOnUiThread(runnable);
    }

    public static void invokeInBackground(Runnable runnable) {
        MRGSThreadUtil.invokeInBackground(runnable);
    }
}
