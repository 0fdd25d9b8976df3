package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.bridge.TaskRunner;
import com.ironsource.adqualitysdk.sdk.bridge.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan of an activity's views for views of one class (and the settings in c), on the worker
 * thread; the views found go to the callback, on the main thread when the settings ask for it.
 */
public final class ad {
    /** Told the views that a scan found. */
    public interface Callback {
        void onViews(List<View> views);
    }

    /** The settings of a scan: deliver on the main thread, look inside matches, allowed ids, excluded class names. */
    public static final class c {
        private final boolean onMainThread;
        private final boolean recursive;
        private final List<Integer> allowedViewIds;
        private final List<String> excluded;

        public c(boolean onMainThread, boolean recursive, List<Integer> allowedViewIds, List<String> excluded) {
            this.onMainThread = onMainThread;
            this.recursive = recursive;
            this.allowedViewIds = allowedViewIds;
            this.excluded = excluded;
        }

        static boolean access$36600(c config) {
            return config.onMainThread;
        }

        static boolean access$36700(c config) {
            return config.recursive;
        }

        static List<String> access$36800(c config) {
            return config.excluded;
        }

        static List<Integer> access$36900(c config) {
            return config.allowedViewIds;
        }
    }

    private final Class<? extends View> viewClass;
    private final c config;
    private final Callback callback;
    private final List<View> found = new ArrayList<>();

    public ad(Class<? extends View> viewClass, c config, Callback callback) {
        this.viewClass = viewClass;
        this.config = config;
        this.callback = callback;
    }

    /** Scans the activity's view tree under the root view. */
    public final void scan(Activity activity, View root) {
        TaskRunner.runOnWorkerThread(new ad$5(this, activity, root));
    }

    static List<View> access$35700(ad scan) {
        return scan.found;
    }

    static void access$35800(ad scan, List<View> views) {
        scan.callback.onViews(views);
    }

    static Class access$35900(ad scan) {
        return scan.viewClass;
    }

    static void access$36000(Activity activity, View root, Class viewClass, boolean recursive, List<Integer> allowedViewIds,
                             List<String> excluded, List<View> result) {
        ViewFinder.findViews(root, viewClass, false, recursive, allowedViewIds, excluded, result);
    }

    static c access$36300(ad scan) {
        return scan.config;
    }
}
