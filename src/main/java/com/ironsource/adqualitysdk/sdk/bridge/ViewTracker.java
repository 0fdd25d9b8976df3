/*
 * Keeps one shared list of currently visible views and reports additions and removals to
 * registered ViewListeners. Its update callback is registered with ViewRegistry on a worker thread
 * whenever a listener is added, and unregistered when the last listener leaves. Each update diffs
 * ViewCollector.collectViews() against the stored list. A new listener first gets the already
 * known views replayed on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>ViewTracker class.</p>
 */
public final class ViewTracker {
    private static ViewTracker instance;
    private List<View> visibleViews = new ArrayList();
    private List<ViewListener> listeners = new ArrayList();
    /**
     * Scratch list used only inside onUpdate, emptied at the start and end of each pass.
     */
    private List<View> previousViews = new ArrayList();
    private UpdateListener updateCallback = new UpdateListener() {
        @Override
        public final void onUpdate() {
            List<View> collectViews = ViewCollector.collectViews();
            // Seeded with the old views, then each collected view is struck off, so what remains
            // has vanished. Example: visible [A,B] and collected [B,C] report C added and A
            // removed, leaving [B,C].
            ViewTracker.this.previousViews.clear();
            ViewTracker.this.previousViews.addAll(ViewTracker.this.visibleViews);
            for (int i = 0; i < collectViews.size(); i++) {
                View view = collectViews.get(i);
                ViewTracker.this.previousViews.remove(view);
                // Because of the contains check, a view collected twice is added and reported only
                // once.
                if (!ViewTracker.this.visibleViews.contains(view)) {
                    ViewTracker.this.visibleViews.add(view);
                    ViewTracker.this.notifyViewAdded(view);
                }
            }
            for (int i2 = 0; i2 < ViewTracker.this.previousViews.size(); i2++) {
                View view2 = (View) ViewTracker.this.previousViews.get(i2);
                ViewTracker.this.visibleViews.remove(view2);
                ViewTracker.this.notifyViewRemoved(view2);
            }
            ViewTracker.this.previousViews.clear();
        }
    };

    /**
     * <p>getInstance.</p>
     *
     * @return a {@link com.ironsource.adqualitysdk.sdk.bridge.ViewTracker} object.
     */
    public static synchronized ViewTracker getInstance() {
        ViewTracker viewTracker;
        synchronized (ViewTracker.class) {
            if (instance == null) {
                instance = new ViewTracker();
            }
            viewTracker = instance;
        }
        return viewTracker;
    }

    /**
     * <p>addListener.</p>
     *
     * @param listener a {@link com.ironsource.adqualitysdk.sdk.bridge.ViewListener} object.
     */
    public final void addListener(final ViewListener listener) {
        synchronized (this) {
            this.listeners.add(listener);
        }
        ViewRegistry registry = ViewRegistry.getInstance();
        UpdateListener callback = this.updateCallback;
        // A register task is scheduled on every call, including when an earlier listener already
        // caused one.
        TaskRunner.runOnWorkerThread(new RegisterCallbackTask(registry, callback));
        // Replays the current views to this listener only, so it learns of views that appeared
        // before it joined.
        TaskRunner.runOnMainThread(new AbstractTask() {
            @Override
            public final void execute() {
                for (View view : ViewTracker.this.visibleViews) {
                    listener.onViewAdded(view);
                }
            }
        });
    }

    /**
     * <p>removeListener.</p>
     *
     * @param listener a {@link com.ironsource.adqualitysdk.sdk.bridge.ViewListener} object.
     */
    public final void removeListener(ViewListener listener) {
        synchronized (this) {
            this.listeners.remove(listener);
            // The callback is unregistered only when the list is empty, so updates keep flowing to
            // any remaining listeners.
            if (this.listeners.size() == 0) {
                ViewRegistry registry = ViewRegistry.getInstance();
                UpdateListener callback = this.updateCallback;
                TaskRunner.runOnWorkerThread(new UnregisterCallbackTask(registry, callback));
            }
        }
    }

    private ViewTracker() {
    }

    /**
     * Synchronized on the same monitor as the list edits in addListener and removeListener, so
     * those cannot change the list mid-loop.
     */
    private synchronized void notifyViewAdded(View view) {
        for (ViewListener item : this.listeners) {
            item.onViewAdded(view);
        }
    }

    private synchronized void notifyViewRemoved(View view) {
        for (ViewListener item : this.listeners) {
            item.onViewRemoved(view);
        }
    }
}
