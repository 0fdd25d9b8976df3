package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The root views of the windows on screen: those of the resumed activities. */
public final class ViewCollector {
    public static List<View> collectViews() {
        List<View> views = new ArrayList<>();
        for (Activity activity : LifecycleDispatcher.getInstance().getResumedActivities()) {
            if (activity.getWindow() != null) {
                views.add(activity.getWindow().getDecorView());
            }
        }
        return views;
    }
}
