/*
 * Checks that video ad playback fires each tracking link to a local HTTP backend and queues the
 * show and click requests in the SDK's transfer buffer. The backend gets the advertising routes,
 * and campaigns are built from it by id. step runs an action, sends a marker link after it, and
 * returns the links that arrived before the marker. Because seen keeps its place across calls,
 * each step returns only the requests that are new since the previous one. queued filters
 * MRGSTransferManager's buffer by GET action and POST campaign id.
 */
package games.my.mrgs.advertising.internal;

import android.app.Application;

import backend.AdvertisingRoutes;
import backend.Backend;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoEventSenderTest {
    private Application app;
    private Backend backend;
    /**
     * Index into backend.received of the first request that step has not yet returned.
     */
    private int seen;
    /**
     * Makes each marker path unique, so a marker from an earlier step can't end the current wait.
     */
    private int step;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MRGServiceImpl.setAppContext(app);
        backend = Backend.start();
        AdvertisingRoutes.register(backend);
    }

    @After
    public void tearDown() {
        // ad.track is cleared so one test's failing tracking does not carry into the next.
        System.clearProperty("ad.track");
        backend.stop();
    }

    private MRGSAdvertisingCampaign campaign(String id) throws Exception {
        return new MRGSAdvertisingCampaign(AdvertisingRoutes.campaign(backend, id));
    }

    /**
     * Runs the action, then waits (at most 5 s) for a marker link sent after it: tracking links go
     * out one at a time in order, so every link the action fired has arrived by then.
     * @return the tracking links that arrived, as "event?query"
     */
    private List<String> step(Runnable action) throws Exception {
        action.run();
        String marker = "marker" + (++step);
        // The marker goes through the same link manager as the tracking links, so it arrives after
        // them.
        AdTrackingLinkManager.getInstance().addLinks(app, List.of("http://" + backend.host() + "/track/" + marker));
        long end = System.currentTimeMillis() + 5000;
        // Polls every 10 ms until a request path ends with this step's marker.
        while (backend.received.stream().noneMatch(r -> r.path.endsWith(marker))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("tracking links did not arrive");
            Thread.sleep(10);
        }
        List<String> hits = new ArrayList<>();
        for (; seen < backend.received.size(); seen++) {
            Backend.Request request = backend.received.get(seen);
            // Marker requests are left out; each other request is returned as the path after
            // /track/ plus its query, e.g. "start?campaign=c1".
            if (!request.path.contains("marker")) hits.add(request.path.substring("/track/".length()) + "?" + request.query);
        }
        return hits;
    }

    private static List<MRGSMap> queued(String action, String campaignId) {
        List<MRGSMap> found = new ArrayList<>();
        for (MRGSMap request : MRGSTransferManager.getBuffer()) {
            // A request matches only when its GET map carries the action and its POST map carries
            // the campaign id.
            if (action.equals(((Map<?, ?>) request.get("GET")).get("action"))
                    && campaignId.equals(((Map<?, ?>) request.get("POST")).get("campaignId"))) found.add(request);
        }
        return found;
    }

    @Test
    public void playbackFiresEachLinkOnceAndQueuesTheShowAndClick() throws Exception {
        // The kept price is expected back as ironSourcePrice "0.02" in the queued show.
        MRGSPriceKeeper.getInstance().keepPrice(0.02, "USD");
        VideoAdPlayback playback = new VideoAdPlayback(app, campaign("c1"), "payload");
        List<String> hits = step(() -> {
            // Every callback runs twice, yet each link is expected once; the second error,
            // "other", sends nothing, so only the first error text reaches the backend.
            for (int twice = 0; twice < 2; twice++) {
                playback.onStarted();
                playback.onProgress(10_000, 30_000);
                playback.onPaused();
                playback.onMuted();
                playback.onVideoClicked();
                playback.onBannerClicked();
                playback.onError(twice == 0 ? "bad file" : "other");
                playback.onCompleted(30_000);
                playback.onShown(false);
            }
        });
        // onPaused fires no link, and a position of 10000 out of 30000 (one third) fires only
        // firstQuartile.
        assertEquals(List.of("start?campaign=c1", "firstQuartile?campaign=c1", "mute?campaign=c1", "click?campaign=c1",
                "companionClick?campaign=c1", "error?campaign=c1&code=bad+file", "complete?campaign=c1"), hits);

        List<MRGSMap> shows = queued("advertisingComplete", "c1");
        assertEquals(1, shows.size());
        Map<?, ?> show = (Map<?, ?>) shows.get(0).get("POST");
        assertEquals("payload", show.get("payload"));
        // watchedTill is the completed position, 30000 ms, sent as a string; numberOfPauses is "1"
        // although onPaused ran twice.
        assertEquals("30000", show.get("watchedTill"));
        assertEquals("1", show.get("numberOfPauses"));
        assertEquals(false, show.get("sentByTimer"));
        assertEquals("sp-c1", show.get("serverPayload"));
        assertEquals("0.02", show.get("ironSourcePrice"));
        assertEquals(1, queued("advertisingClick", "c1").size());
        // After the show, the quoted campaign id must appear in the advertising history
        // preferences.
        assertTrue(app.getSharedPreferences("mrgservice.advertising_history", 0).getString("history", "").contains("\"c1\""));
    }

    @Test
    public void quartilesFireAtTheirThresholds() throws Exception {
        VideoEventSender sender = new VideoEventSender(campaign("c2"), null);
        // Progress is a fraction of the video: 0.24 is below the first threshold, 0.25 reaches it
        // exactly, and 1.0 fires nothing further here.
        assertEquals(List.of(), step(() -> sender.onPlayerProgress(app, 0.24)));
        assertEquals(List.of("firstQuartile?campaign=c2"), step(() -> sender.onPlayerProgress(app, 0.25)));
        assertEquals(List.of(), step(() -> sender.onPlayerProgress(app, 0.49)));
        assertEquals(List.of("midpoint?campaign=c2"), step(() -> sender.onPlayerProgress(app, 0.5)));
        assertEquals(List.of("thirdQuartile?campaign=c2"), step(() -> sender.onPlayerProgress(app, 0.75)));
        assertEquals(List.of(), step(() -> sender.onPlayerProgress(app, 1.0)));

        // A fresh sender that jumps straight to 0.8 fires all three quartiles it passed, in order,
        // in one call.
        VideoEventSender jump = new VideoEventSender(campaign("c3"), null);
        assertEquals(List.of("firstQuartile?campaign=c3", "midpoint?campaign=c3", "thirdQuartile?campaign=c3"),
                step(() -> jump.onPlayerProgress(app, 0.8)));
    }

    @Test
    public void failedTrackingLinkIsReportedToTheTracker() throws Exception {
        // This property makes the tracking request fail, which must then show up as an
        // advertising_tracking_error in the transfer buffer whose params mention c4.
        System.setProperty("ad.track", "fail");
        VideoEventSender sender = new VideoEventSender(campaign("c4"), null);
        step(() -> sender.onStartVideo(app));
        boolean reported = false;
        for (MRGSMap request : MRGSTransferManager.getBuffer()) {
            Map<?, ?> post = (Map<?, ?>) request.get("POST");
            if ("advertising_tracking_error".equals(post.get("event")) && String.valueOf(post.get("params")).contains("c4")) reported = true;
        }
        assertTrue(reported);
    }
}
