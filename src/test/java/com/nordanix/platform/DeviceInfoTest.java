/*
 * Checks DeviceInfo's readings under Robolectric after Start.launch: screen diagonal, notches,
 * Android id, disk space and manifest permissions.
 */
package com.nordanix.platform;

import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Each side in inches is pixels over dots per inch on that axis, and the diagonal is their
        // hypotenuse; 3 by 4 inches gives 5.
        double w = m.widthPixels / m.xdpi, h = m.heightPixels / m.ydpi;
        assertEquals(Math.sqrt(w * w + h * h), info.getScreenDiagonalInches(), 1e-6);
        assertFalse(info.notchesExist());
    }

    @Test
    public void androidIdAndDiskSpace() {
        assertEquals("5f3c9a1e27b4d068", info.getAndroidId());
        assertTrue(info.getFreeSpace() > 0);
        // Free space can't exceed total space, although the two may be equal.
        assertTrue(info.getTotalSpace() >= info.getFreeSpace());
    }

    @Test
    public void permissionIsGrantedOnlyWhenTheManifestAsksForIt() {
        // INTERNET is expected to be granted and CAMERA refused, so checkPermission can't simply
        // answer the same way for every permission.
        assertTrue(info.checkPermission("android.permission.INTERNET"));
        assertFalse(info.checkPermission("android.permission.CAMERA"));
    }
}
