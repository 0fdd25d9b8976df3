/*
 * Gives every callback of the listener an empty body, so a subclass overrides only the callbacks
 * it needs and the rest do nothing. ActivityLifecycleListener extends
 * Application.ActivityLifecycleCallbacks, so a subclass can be registered with an Application as
 * it is.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;

/** An activity lifecycle listener that does nothing; listeners override what they need. */
public class ActivityLifecycleAdapter implements ActivityLifecycleListener {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
