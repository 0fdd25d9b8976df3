package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * <p>ForegroundMonitor class.</p>
 */
public final class ForegroundMonitor {
    boolean resumePending = false;
    ForegroundListener listener;
    private Handler handler;
    private ActivityLifecycleListener lifecycleCallbacks;

    /**
     * <p>Constructor for ForegroundMonitor.</p>
     *
     * @param listener a {@link com.ironsource.adqualitysdk.sdk.bridge.ForegroundListener} object.
     */
    public ForegroundMonitor(ForegroundListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        this.lifecycleCallbacks = new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                ForegroundMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                ForegroundMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                if (ForegroundMonitor.this.resumePending) {
                    ForegroundMonitor.this.resumePending = false;
                    if (ForegroundMonitor.this.listener != null) {
                        ForegroundMonitor.this.listener.onForeground(activity);
                    }
                }
                ForegroundMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityPaused(final Activity activity) {
                ForegroundMonitor.this.handler.postDelayed(new AbstractTask() {
                    @Override
                    public final void execute() {
                        ForegroundMonitor.this.resumePending = true;
                        if (ForegroundMonitor.this.listener != null) {
                            ForegroundMonitor.this.listener.onBackground(activity);
                        }
                    }
                }, 500L);
            }
        };
        LifecycleDispatcher.getInstance().register(this.lifecycleCallbacks);
    }

    public final void release() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.lifecycleCallbacks != null) {
            LifecycleDispatcher.getInstance().unregister(this.lifecycleCallbacks);
            this.lifecycleCallbacks = null;
        }
    }
}
