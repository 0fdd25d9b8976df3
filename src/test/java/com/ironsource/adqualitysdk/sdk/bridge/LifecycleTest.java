package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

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

/** The foreground monitor and the view tracker, driven by a real activity lifecycle. */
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
        monitor.release();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, seen.size());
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
}
