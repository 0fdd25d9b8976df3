/*
 * One shared registry that joins the lifecycle dispatcher only while it has listeners and calls
 * each listener's onUpdate on every resume, pause or destroy it receives.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners, on the main thread, each time an activity is resumed or paused or goes
 * away, which is when the windows on screen change.
 */
public final class ViewRegistry extends ActivityLifecycleAdapter {
    private static final ViewRegistry instance = new ViewRegistry();
    /**
     * A copy-on-write list lets update() iterate without the lock while register and unregister
     * change it.
     */
    private final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static ViewRegistry getInstance() {
        return instance;
    }

    public final synchronized void register(UpdateListener listener) {
        // The first listener makes the registry subscribe. Duplicates are ignored, so one
        // unregister call removes a listener fully.
        if (listeners.isEmpty()) {
            LifecycleDispatcher.getInstance().register(this);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final synchronized void unregister(UpdateListener listener) {
        listeners.remove(listener);
        // Leaves the dispatcher once the last listener is gone, so no lifecycle events are handled
        // with nobody to tell.
        if (listeners.isEmpty()) {
            LifecycleDispatcher.getInstance().unregister(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        update();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        update();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        update();
    }

    private void update() {
        for (UpdateListener listener : listeners) {
            listener.onUpdate();
        }
    }
}
