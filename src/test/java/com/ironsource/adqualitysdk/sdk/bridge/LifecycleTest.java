package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The foreground monitor and the view tracker, driven by a real activity lifecycle, and the view handlers' hooks. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void foregroundMonitorTellsBackgroundAfterTheDebounceAndForegroundOnReturn() {
        LifecycleDispatcher.getInstance().attach(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        ForegroundMonitor monitor = new ForegroundMonitor(new ForegroundListener() {
            public void onForeground(Activity activity) { seen.add("foreground"); }
            public void onBackground(Activity activity) { seen.add("background"); }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(new ArrayList<String>(), seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("background"), seen);
        controller.resume();
        assertEquals(List.of("background", "foreground"), seen);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("background", "foreground"), seen);
        // the player leaves: the activity saves its state, stops and is destroyed within the debounce
        controller.pause().saveInstanceState(new Bundle()).stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("background", "foreground", "background"), seen);
        monitor.release();
        Robolectric.buildActivity(Activity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, seen.size());
    }

    @Test
    public void viewTrackerTellsWindowsAddedAndRemoved() throws Exception {
        LifecycleDispatcher.getInstance().attach(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        ViewListener listener = new ViewListener() {
            public void onViewAdded(View view) { seen.add("added"); }
            public void onViewRemoved(View view) { seen.add("removed"); }
        };
        ViewTracker.getInstance().addListener(listener);
        // the registration runs on the worker thread: wait for the worker to get past it
        CountDownLatch registered = new CountDownLatch(1);
        TaskRunner.runOnWorkerThread(new AbstractTask() {
            @Override
            public void execute() { registered.countDown(); }
        });
        assertTrue(registered.await(5, TimeUnit.SECONDS));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("added"), seen);
        controller.pause();
        assertEquals(List.of("added", "removed"), seen);
        ViewTracker.getInstance().removeListener(listener);
    }

    @Test
    public void viewHandlersRunTheHookOfTheEventTheyAreGiven() {
        List<String> seen = new ArrayList<>();
        EventHandler viewInActivity = new ViewActivityHandler() {
            public void onAttach(JSONObject json, View view, Activity activity) { seen.add("attach"); }
            public void onDetach(JSONObject json, View view, Activity activity) { seen.add("detach"); }
            public void onPause(JSONObject json, View view, Activity activity) { seen.add("pause"); }
            public void onResume(JSONObject json, View view, Activity activity) { seen.add("resume"); }
            public void onRefresh(JSONObject json, View view, Activity activity) { seen.add("refresh"); }
        };
        EventHandler webViewInView = new WebViewViewHandler() {
            public void onAttach(JSONObject json, WebView webView, View view) { seen.add("attach"); }
            public void onDetach(JSONObject json, WebView webView, View view) { seen.add("detach"); }
            public void onPause(JSONObject json, WebView webView, View view) { seen.add("pause"); }
            public void onResume(JSONObject json, WebView webView, View view) { seen.add("resume"); }
            public void onRefresh(JSONObject json, WebView webView, View view) { seen.add("refresh"); }
        };
        EventHandler webViewInActivity = new WebViewActivityHandler() {
            public void onAttach(JSONObject json, WebView webView, Activity activity) { seen.add("attach"); }
            public void onDetach(JSONObject json, WebView webView, Activity activity) { seen.add("detach"); }
            public void onPause(JSONObject json, WebView webView, Activity activity) { seen.add("pause"); }
            public void onResume(JSONObject json, WebView webView, Activity activity) { seen.add("resume"); }
            public void onRefresh(JSONObject json, WebView webView, Activity activity) { seen.add("refresh"); }
            public void onAttach(JSONObject json, WebView webView, Object extra, Activity activity) { seen.add("attach+"); }
            public void onResume(JSONObject json, WebView webView, Object extra, Activity activity) { seen.add("resume+"); }
        };
        for (EventHandler handler : List.of(viewInActivity, webViewInView, webViewInActivity)) {
            seen.clear();
            handler.onAttach(null, null, null);
            handler.onDetach(null, null, null);
            handler.onPause(null, null, null);
            handler.onResume(null, null, null);
            handler.onRefresh(null, null, null);
            assertEquals(List.of("attach", "detach", "pause", "resume", "refresh"), seen);
        }
        seen.clear();
        webViewInActivity.onAttach(null, null, "extra", null);
        webViewInActivity.onResume(null, null, "extra", null);
        assertEquals(List.of("attach+", "resume+"), seen);
    }
}
