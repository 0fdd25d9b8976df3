/*
 * Defers adding an update listener to a view registry until the task is executed, so the
 * registration happens on whichever thread runs the task, not when the task is built.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** Registers a listener of the view registry. */
public final class RegisterCallbackTask extends AbstractTask {
    private final ViewRegistry registry;
    private final UpdateListener listener;

    public RegisterCallbackTask(ViewRegistry registry, UpdateListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        registry.register(listener);
    }
}
