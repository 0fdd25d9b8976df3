/*
 * Checks how MRGSHostImpl turns a host setting and the SSL switch into the SDK's URLs, and how
 * clearing the host brings back the default host list. setUp starts the backend and the two
 * default hosts with SSL off, then gives each test a new MRGSHostImpl. The expected strings show
 * the derivation. The host part drops any scheme and ends with a slash. The API host gets "-api"
 * after the first label only when the name has three or more labels.
 */
package games.my.mrgs.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.start.Start;
import games.my.mrgs.internal.api.ApiUtils;
import games.my.mrgs.internal.api.HostProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MRGSHostImplTest {
    private MRGSHostImpl host;

    @Before
    public void setUp() throws Exception {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        // the default hosts are servers on this machine, should a reset ping them
        Start.backend();
        // false is the primaryDown flag, so both default hosts answer should a reset ping them.
        Start.core.startDefaultHosts("primary.example", "fallback.example", false);
        MRGServiceImpl.getInstance().getHost().setUseSSL(false);
        host = new MRGSHostImpl();
    }

    /** The job: a custom host with the SSL switch builds every URL, and an empty host resets. */
    @Test
    public void customHostAndSslSwitchBuildEveryUrl() {
        host.setHost("https://mrgs.custom.games");
        assertFalse(host.isUsingDefaultHost());
        // A custom host turns HostProvider off, so fail-over cannot replace it.
        assertFalse(HostProvider.getInstance().isEnabled());
        assertEquals("mrgs.custom.games/", host.getHost());
        assertEquals("https://mrgs-api.custom.games/api/7/payments/products", host.products("7"));
        assertEquals("https://mrgs-api.custom.games/api/7/config", host.getConfig("7"));
        assertEquals("https://mrgs.custom.games/pub/projectComplianceInfo.php?appId=7", host.complianceInfo("7"));
        // From here on, getSSLAPI and the terms link keep https, and the other URLs follow the
        // switch to http.
        host.setUseSSL(false);
        assertEquals("http://mrgs-api.custom.games/api/7/payments/mygames/products", host.mygamesProducts("7"));
        assertEquals("http://mrgs.custom.games/pub/api.php", host.getAPI());
        assertEquals("https://mrgs.custom.games/pub/api.php", host.getSSLAPI());
        assertEquals("https://mrgs.custom.games/pub/terms.php?lang=", host.getGdprTermsLink());

        // An empty host returns to the defaults. HostProvider is on again and URLs are built from
        // its current host, which is why the expected values are read from it.
        host.setHost("");
        assertTrue(host.isUsingDefaultHost());
        assertTrue(HostProvider.getInstance().isEnabled());
        String current = HostProvider.getInstance().getCurrentHost();
        assertEquals(current + "/", host.getHost());
        assertEquals("http://" + ApiUtils.toApiHost(current) + "/api/7/config", host.getConfig("7"));
    }

    @Test
    public void apiHostDerivation() {
        assertEquals("mrgs-api.my.games", ApiUtils.toApiHost("mrgs.my.games"));
        assertEquals("localhost:8080", ApiUtils.toApiHost("localhost:8080"));
        // With only two labels nothing is inserted, so "single.dot" stays unchanged.
        assertEquals("single.dot", ApiUtils.toApiHost("single.dot"));
        host.setHost("http://a.b.c:81");
        assertEquals("a.b.c:81/", host.getHost());
        assertEquals("a-api.b.c:81", host.getApiHost());
        host.setHost("localhost:8080/");
        assertEquals("localhost:8080", host.getApiHost());
        host.setHost("two.dots");
        assertEquals("two.dots", host.getApiHost());
    }

    @Test
    public void makeEndpointPlacesPathsUnderTheApp() {
        host.setHost("x.y.z");
        host.setUseSSL(false);
        // Doubled slashes in the path collapse and a leading slash is dropped, so the path sits
        // right under the app. A null path gives just the app root. The app id is used as given,
        // doubled slash included.
        assertEquals("http://x-api.y.z/api/9/myGamesAuth/checkConfirm/", host.makeEndpoint("9", "/myGamesAuth//checkConfirm/"));
        assertEquals("http://x-api.y.z/api/9/subscriptions/get/", host.makeEndpoint("9", "subscriptions/get/"));
        assertEquals("http://x-api.y.z/api/9/", host.makeEndpoint("9", null));
        assertEquals("http://x-api.y.z/api/a//b/e", host.makeEndpoint("a//b", "e"));
    }
}
