package com.ironsource.adqualitysdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ironsource.adqualitysdk.sdk.bridge.ClassData;
import com.ironsource.adqualitysdk.sdk.bridge.Config;
import com.ironsource.adqualitysdk.sdk.bridge.FunctionContext;
import com.ironsource.adqualitysdk.sdk.bridge.MethodFinder;
import com.ironsource.adqualitysdk.sdk.bridge.ScriptBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import backend.AdQualityServer;
import backend.Backend;

/** The SDK's start through its facade, against the server stand-in (one flow: the SDK is a singleton). */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdQualityTest {
    @Test
    public void initializeLoadsTheEncryptedConfigAndScriptsReportToTheServer() throws Exception {
        Backend backend = Backend.start();
        try {
            AdQualityServer server = new AdQualityServer(backend);
            server.scripts.add("class Tap { var taps = 0; function tap(e) { taps = taps + 1; report('tap', {n: taps, at: e['at']}); } }");
            System.setProperty("adquality.host", backend.host());
            IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();

            sdk.initialize(RuntimeEnvironment.getApplication(), "", null);
            assertNull(sdk.getAppKey());
            assertNull(sdk.getConfig());

            sdk.initialize(RuntimeEnvironment.getApplication(), "key-1", new ISAdQualityInitConfig());
            Config config = sdk.getConfig();
            assertEquals("key-1", sdk.getAppKey());
            assertNotNull(sdk.getManager());
            ClassData tap = config.getClassMap().get("Tap");
            assertNotNull(tap);

            FunctionContext context = new FunctionContext(sdk.getManager(), new ScriptBridge(), null,
                    new MethodFinder(tap, null), config.getRegistry());
            context.dispatchEvent("tap", new ArrayList<>(Arrays.asList(new JSONObject("{\"at\":\"menu\"}"))));
            context.dispatchEvent("tap", new ArrayList<>(Arrays.asList(new JSONObject("{\"at\":\"shop\"}"))));
            assertEquals(2, server.reports.size());
            JSONObject second = server.reports.get(1);
            assertEquals("tap", second.getString("event"));
            assertEquals("key-1", second.getString("appKey"));
            assertEquals(2, second.getJSONObject("data").getInt("n"));
            assertEquals("shop", second.getJSONObject("data").getString("at"));

            System.setProperty("adquality.refused", "key-1");
            sdk.refresh();
            assertNull(sdk.getManager());
        } finally {
            backend.stop();
            System.clearProperty("adquality.host");
            System.clearProperty("adquality.refused");
        }
    }
}
