/*
 * A single shared dispatcher registers itself with one Application at a time and forwards every
 * activity lifecycle callback to the registered listeners, in the order they were added. It also
 * tracks which activities are resumed, and callers read that list as a copy. Both lists are
 * copy-on-write, so a listener may register or unregister during a callback, and a dispatch
 * already under way still reaches the listeners it started with.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the application's activity lifecycle (from attach, the last application given) and hands each callback on to
 * the SDK's listeners. It also keeps the activities that are resumed, newest last.
 */
public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleDispatcher instance = new LifecycleDispatcher();
    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Activity> resumed = new CopyOnWriteArrayList<>();
    private Application application;

    public static LifecycleDispatcher getInstance() {
        return instance;
    }

    /**
     * Attaching the same application again changes nothing, so callbacks are never registered
     * twice. Switching to another application unregisters from the previous one first, so
     * callbacks never arrive from two applications.
     */
    public final synchronized void attach(Application application) {
        if (this.application != application) {
            if (this.application != null) {
                this.application.unregisterActivityLifecycleCallbacks(this);
            }
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public final void register(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    public final void unregister(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a copy ordered from least to most recently resumed: resuming A, then B, then A again
     * gives [B, A].
     */
    public final List<Activity> getResumedActivities() {
        return new ArrayList<>(resumed);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing before adding moves an activity that is already listed to the end instead of
        // listing it twice.
        resumed.remove(activity);
        resumed.add(activity);
        // Listeners run after the list is updated, so a listener that calls getResumedActivities
        // already sees this activity last.
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed.remove(activity);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The activity is also removed here, so one destroyed without its pause reaching this
        // dispatcher does not stay listed.
        resumed.remove(activity);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }
}
