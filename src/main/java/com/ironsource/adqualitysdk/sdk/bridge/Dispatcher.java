package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the timing work on one thread and samples the clocks. The server's time comes from the
 * timestamp of the server's last reply, moved on by the time since it came.
 */
public final class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile long serverTime;
    private volatile long serverTimeAt;

    public static Dispatcher instance() {
        return instance;
    }

    public final void submit(final DispatchTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    Logger.logException("Dispatcher", "timing task failed", e, false);
                }
            }
        });
    }

    /** Takes the server's time (ms) from a reply that came now. */
    public final void setServerTime(long time) {
        serverTimeAt = SystemClock.elapsedRealtime();
        serverTime = time;
    }

    public final TimingSample current() {
        long elapsed = SystemClock.elapsedRealtime();
        long server = serverTime;
        return new TimingSample(server == 0 ? 0 : server + elapsed - serverTimeAt, elapsed, SystemClock.uptimeMillis());
    }
}
