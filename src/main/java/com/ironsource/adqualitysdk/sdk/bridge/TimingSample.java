package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The clocks read at one moment: the server's time in ms (0 while the SDK has none), the time
 * since boot and the uptime (both ms).
 */
public final class TimingSample {
    private final long flag;
    private final long elapsed;
    private final long uptime;

    TimingSample(long flag, long elapsed, long uptime) {
        this.flag = flag;
        this.elapsed = elapsed;
        this.uptime = uptime;
    }

    public final long getFlag() {
        return flag;
    }

    public final long getElapsed() {
        return elapsed;
    }

    public final long getUptime() {
        return uptime;
    }
}
