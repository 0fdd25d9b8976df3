/*
 * Starts the SDK through Start.sdk before each test, against the test backend, and checks its
 * start, remote config, request queue and module creation. The backend logs each request and
 * transfer it receives. Tests therefore compare sizes taken before an action with sizes after it,
 * because statics and backend state persist between tests in the same JVM. MRGSTransferManager
 * works as a static queue: addToSendingBuffer stores a request, and send returns how many were
 * delivered; the tests expect delivered ones to leave the buffer.
 */
package games.my.mrgs.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.Backend;
import backend.CoreRoutes;
import game.start.Start;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.config.MRGSRemoteConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MRGServiceStartTest {

    @Before
    public void setUp() throws Exception {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        assertTrue(Start.sdk());
    }

    /** The job: the SDK starts from the start's settings, fetches its config and runs the integration check. */
    @Test
    public void startsWithTheCustomHostAndFetchesTheConfig() {
        MRGServiceImpl sdk = MRGServiceImpl.getInstance();
        assertTrue(MRGService.getInstance().isInitialized());
        // The expected value shows that the start's custom host was applied, with http and a
        // trailing slash.
        assertEquals("http://" + Start.backend.host() + "/", sdk.getHost().getMRGSHost());
        boolean configFetched = false;
        // Any logged request to the app's config path counts; the order and number of requests do
        // not matter.
        for (Backend.Request r : Start.backend.received) {
            configFetched |= r.path.equals("/api/" + Start.APP_ID + "/config");
        }
        assertTrue(configFetched);
        assertTrue(MRGSRemoteConfig.getInstance().getConfig().shouldUseLocaleForMyGames());
        assertFalse(Start.core.integrationChecks.isEmpty());
        // an empty secret is answered by the check, the running SDK untouched
        assertFalse(sdk.init(RuntimeEnvironment.getApplication(), MRGServiceParams.init(Start.APP_ID, "", MRGSPlatform.ANDROID),
                Collections.<MRGSModuleParams>emptyList()));
        assertEquals("MRGService couldn't start: appId and secret cannot be null or empty", sdk.getInitError());
        assertTrue(sdk.isInitialized());
    }

    /** A wrongly signed config request is refused by the server; the SDK keeps its config. */
    @Test
    public void configSignedWithAnotherSecretIsRefused() throws Exception {
        MRGServiceImpl sdk = MRGServiceImpl.getInstance();
        // Signing with "other" instead of the real secret makes fetch return null, and the config
        // fetched earlier stays in use.
        assertNull(MRGSRemoteConfig.getInstance().fetch(sdk.getRestClient(), sdk.getHost(), Start.APP_ID, "other"));
        assertTrue(MRGSRemoteConfig.getInstance().getConfig().shouldUseLocaleForMyGames());
    }

    /** The job: a queued request reaches the server's public API, signed, and leaves the buffer. */
    @Test
    public void transferBufferDeliversQueuedRequests() throws Exception {
        // The size is taken first so the index of the new transfer holds whatever earlier tests
        // sent.
        int before = Start.core.transfers.size();
        // The query with the action goes under "GET" and the body under "POST"; the backend
        // exposes them as action() and body.
        MRGSMap request = new MRGSMap("GET", new MRGSMap("action", "deviceToken"));
        request.put("POST", new MRGSMap("deviceToken", "t-1"));
        MRGSTransferManager.addToSendingBuffer(request);
        assertEquals(1, MRGSTransferManager.send());
        assertEquals(before + 1, Start.core.transfers.size());
        CoreRoutes.Transfer got = Start.core.transfers.get(before);
        assertEquals("deviceToken", got.action());
        assertEquals("t-1", got.body.getString("deviceToken"));
        assertTrue(MRGSTransferManager.getBuffer().isEmpty());
    }

    /** A request the server cannot reach stays queued, in order, until it can. */
    @Test
    public void unsentRequestsStayQueued() throws Exception {
        MRGSHost host = MRGServiceImpl.getInstance().getHost();
        String custom = host.getHost();
        host.setHost("localhost:1");
        try {
            MRGSTransferManager.addToSendingBuffer(new MRGSMap("GET", new MRGSMap("action", "first")));
            MRGSTransferManager.addToSendingBuffer(new MRGSMap("GET", new MRGSMap("action", "second")));
            // With the host unreachable, send reports 0 delivered and both requests stay in the
            // buffer.
            assertEquals(0, MRGSTransferManager.send());
            assertEquals(2, MRGSTransferManager.getBuffer().size());
        } finally {
            host.setHost(custom);
        }
        int before = Start.core.transfers.size();
        // With the host restored, both go out in the order they were queued.
        assertEquals(2, MRGSTransferManager.send());
        assertEquals("first", Start.core.transfers.get(before).action());
        assertEquals("second", Start.core.transfers.get(before + 1).action());
    }

    /** Modules are made by reflection from their class name; an absent class or a non-module is skipped. */
    @Test
    public void modulesAreCreatedByName() {
        // TestModule has only a private constructor, yet createModule still builds it.
        MRGSLifecycleModule module = MRGServiceImpl.createModule(TestModule.class.getName());
        assertNotNull(module);
        assertEquals("test", module.getName());
        // A missing class and a class that is not an MRGSLifecycleModule both give null rather
        // than an exception.
        assertNull(MRGServiceImpl.createModule("games.my.mrgs.absent.Module"));
        assertNull(MRGServiceImpl.createModule(JSONObject.class.getName()));
        module.onAppStart(new Activity());
        assertTrue(module.isAppStarted());
    }

    /**
     * A minimal module whose init always succeeds; its private constructor checks that reflection
     * can reach non-public constructors.
     */
    static final class TestModule extends MRGSLifecycleModule {
        private TestModule() {
        }

        @Override
        public String getName() {
            return "test";
        }

        @Override
        public String getVersion() {
            return "1";
        }

        @Override
        public String getBuild() {
            return "1";
        }

        @Override
        public boolean init(MRGService service, MRGServiceParams serviceParams,
                            Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params, Map<String, JSONObject> jsonParams) {
            return true;
        }
    }
}
