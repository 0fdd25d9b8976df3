package com.nordanix.platform;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.UnityPlayer;

import java.io.File;

import game.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private DeviceInfo info;

    @Before
    public void launch() throws Exception {
        Start.launch();
        info = new DeviceInfo();
    }

    @Test
    public void diagonalComesFromTheDisplaysInches() {
        DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        double w = m.widthPixels / m.xdpi, h = m.heightPixels / m.ydpi;
        assertEquals(Math.sqrt(w * w + h * h), info.getScreenDiagonalInches(), 1e-6);
        assertFalse(info.notchesExist());
    }

    @Test
    public void androidIdAndDiskSpace() {
        assertEquals("5f3c9a1e27b4d068", info.getAndroidId());
        assertTrue(info.getFreeSpace() > 0);
        assertTrue(info.getTotalSpace() >= info.getFreeSpace());
        // shared storage unmounted: the app has no external files folder, so there is no space to tell of
        Activity game = UnityPlayer.currentActivity;
        UnityPlayer.currentActivity = new Activity() {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(game.getApplicationContext()) {
                    @Override
                    public File getExternalFilesDir(String type) { return null; }
                };
            }
        };
        DeviceInfo unmounted = new DeviceInfo();
        UnityPlayer.currentActivity = game;
        assertEquals(0, unmounted.getFreeSpace());
        assertEquals(0, unmounted.getTotalSpace());
    }

    @Test
    public void permissionIsGrantedOnlyWhenTheManifestAsksForIt() {
        assertTrue(info.checkPermission("android.permission.INTERNET"));
        assertFalse(info.checkPermission("android.permission.CAMERA"));
    }
}
