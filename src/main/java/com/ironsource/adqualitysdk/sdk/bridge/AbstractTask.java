package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A unit of work for the SDK's threads. A task either overrides run() or does its work in
 * execute(); a failure of execute() is logged, not thrown into the thread.
 */
public abstract class AbstractTask implements Runnable {
    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            Logger.logException(getClass().getName(), "task failed", e, false);
        }
    }

    public void execute() throws Exception {
    }
}
