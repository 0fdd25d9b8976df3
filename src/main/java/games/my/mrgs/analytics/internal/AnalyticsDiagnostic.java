package games.my.mrgs.analytics.internal;

/**
 * What the integration check reports of the analytics module: whether AppsFlyer was initialised
 * and started.
 */
final class AnalyticsDiagnostic {
    private volatile boolean initialized;
    private volatile boolean started;

    void initialized() {
        initialized = true;
    }

    void start() {
        started = true;
    }
}
