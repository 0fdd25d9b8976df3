package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on the main thread (at once when already there) or on one worker thread. */
public final class TaskRunner {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void runOnMainThread(AbstractTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void runOnWorkerThread(AbstractTask task) {
        worker.execute(task);
    }
}
