/*
 * Task form of removing one listener from a view registry. When that was the last listener, the
 * registry also leaves the lifecycle dispatcher.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** Unregisters a listener of the view registry. */
public final class UnregisterCallbackTask extends AbstractTask {
    private final ViewRegistry registry;
    private final UpdateListener listener;

    public UnregisterCallbackTask(ViewRegistry registry, UpdateListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        registry.unregister(listener);
    }
}
