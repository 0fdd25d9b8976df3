package com.ironsource.adqualitysdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.AdQualityServer;
import backend.Backend;

import java.util.Arrays;

/** The SDK's start through its facade, against the server stand-in (one flow: the SDK is a singleton). */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdQualityTest {
    @Test
    public void initializeKeepsTheAppKeyAndTheConfigStopsAtItsHiddenCipherName() throws Exception {
        Backend backend = Backend.start();
        try {
            new AdQualityServer(backend);
            System.setProperty("adquality.host", backend.host());
            IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();

            sdk.initialize(RuntimeEnvironment.getApplication(), "", null);
            assertNull(sdk.getAppKey());

            sdk.initialize(RuntimeEnvironment.getApplication(), "key-1", new ISAdQualityInitConfig());
            assertEquals("key-1", sdk.getAppKey());
            assertNull(sdk.getState());
            assertNull(sdk.getConfig());
            assertNull(sdk.getManager());
            ShadowLog.LogItem stop = logged("config not loaded");
            assertTrue(Arrays.stream(stop.throwable.getStackTrace()).anyMatch(at -> at.getMethodName().equals("decryptAes")));

            System.setProperty("adquality.refused", "key-1");
            sdk.refresh();
            assertNotNull(logged("config refused: 403"));
        } finally {
            backend.stop();
            System.clearProperty("adquality.host");
            System.clearProperty("adquality.refused");
        }
    }

    private static ShadowLog.LogItem logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(IronSourceAdQuality.TAG)) {
            if (item.msg.startsWith(start)) return item;
        }
        return null;
    }
}
