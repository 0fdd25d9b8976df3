package games.my.mrgs.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.Backend;
import backend.CoreRoutes;
import backend.PushRoutes;
import game.start.Start;
import games.my.mrgs.MRGS;
import games.my.mrgs.internal.MRGSDefine;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.showcase.internal.MRGSShowcaseModule;
import games.my.mrgs.showcase.internal.data.Campaign;
import games.my.mrgs.showcase.internal.data.FileLoader;
import games.my.mrgs.showcase.internal.data.RollerAds;
import games.my.mrgs.showcase.internal.ui.graphics.ShadowBitmapDrawable;
import games.my.mrgs.showcase.internal.ui.showcase.ImageViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {
    private Application app;
    private MRGSShowcaseModule showcase;
    private Campaign summer;
    private Campaign map;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MRGServiceImpl.setAppContext(app);
        assertTrue(Start.sdk());
        PushRoutes.register(Start.backend(), Start.APP_ID);
        tearDown();
        for (MRGSLifecycleModule module : MRGServiceImpl.getInstance().getModules()) {
            if (module instanceof MRGSShowcaseModule) showcase = (MRGSShowcaseModule) module;
        }
        RollerAds roller = showcase.loadRoller();
        summer = roller.getCampaigns().get(0);
        map = roller.getCampaigns().get(1);
        for (Campaign campaign : roller.getCampaigns()) showcase.bannerFile(campaign).delete();
    }

    @After
    public void tearDown() {
        System.clearProperty("showcase.broken");
        System.clearProperty("showcase.noetag");
    }

    /** The job: the roller is loaded from the server with its campaigns and their banner links and hashes. */
    @Test
    public void rollerIsParsedWithItsCampaigns() {
        RollerAds roller = showcase.getRoller();
        assertEquals("roller-1", roller.getId());
        assertEquals(2, roller.getCampaignsSize());
        assertEquals("summer-sale", summer.getId());
        assertEquals(7, summer.getRecipientId());
        assertEquals("market://details?id=game.summer-sale", summer.getLink());
        assertEquals("showcase/files/summer-sale/banner.png", summer.getImageUrl());
        assertTrue(MRGS.isMd5Hash(summer.getImageHash()));
        assertNull(summer.getImageUrl800());
        assertEquals("new-map", map.getId());
    }

    /**
     * The job and the md5/ETag rule: the banner is downloaded and checked; a local copy whose md5 matches
     * the ETag (or, with no ETag, the roller's hash) is kept after a HEAD, a damaged one fetched again.
     */
    @Test
    public void bannerIsDownloadedAndKeptWhileItsMd5Matches() throws Exception {
        File file = showcase.bannerFile(summer);
        assertEquals("OK [GET]", load(summer));
        assertEquals(summer.getImageHash(), MRGS.md5File(file.getPath()));
        assertEquals(summer.getImageHash(), new String(Files.readAllBytes(new File(file.getPath() + ".md5").toPath()), StandardCharsets.UTF_8));

        assertEquals("OK [HEAD]", load(summer));
        Files.write(file.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        assertEquals("OK [HEAD, GET]", load(summer));
        assertEquals(summer.getImageHash(), MRGS.md5File(file.getPath()));

        System.setProperty("showcase.noetag", "all");
        assertEquals("OK [HEAD]", load(summer));
        Files.write(file.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        assertEquals("OK [HEAD, GET]", load(summer));
        assertEquals(summer.getImageHash(), MRGS.md5File(file.getPath()));
    }

    /** A download that does not match its md5 is BROKEN_FILE: the file is dropped and the metric sent. */
    @Test
    public void downloadThatDoesNotMatchItsMd5IsDropped() throws Exception {
        System.setProperty("showcase.broken", "summer-sale");
        int mark = Start.core.transfers.size();
        assertEquals("BROKEN_FILE [GET]", load(summer));
        assertFalse(showcase.bannerFile(summer).exists());
        awaitMetric(mark, "showcase_hash_checking_error", "summer-sale");
    }

    /**
     * One job's ETag is not checked against the next job's file, which the server sends with none; a job with no
     * hash at all is not checked, and its local copy is kept.
     */
    @Test
    public void eachJobIsCheckedAgainstItsOwnHash() throws Exception {
        System.setProperty("showcase.noetag", "new-map");
        List<FileLoader.Job> jobs = Arrays.asList(
                new FileLoader.Job(summer.getImageUrl(), showcase.bannerFile(summer), summer.getImageHash()),
                new FileLoader.Job(map.getImageUrl(), showcase.bannerFile(map), map.getImageHash()));
        String[] status = new String[1];
        FileLoader.LoadingTask task = FileLoader.loadFile("both", jobs, callback(status));
        await(task);
        assertEquals("OK", status[0]);
        assertEquals(map.getImageHash(), MRGS.md5File(showcase.bannerFile(map).getPath()));

        // a job with no hash, fetched with no ETag, has nothing to be checked against: it is kept, and not fetched again
        List<FileLoader.Job> unhashed = Arrays.asList(new FileLoader.Job(map.getImageUrl(), showcase.bannerFile(map), null));
        showcase.bannerFile(map).delete();
        await(FileLoader.loadFile("map", unhashed, callback(status)));
        assertEquals("OK", status[0]);
        assertEquals(map.getImageHash(), MRGS.md5File(showcase.bannerFile(map).getPath()));
        int mark = Start.backend.received.size();
        await(FileLoader.loadFile("map", unhashed, callback(status)));
        assertEquals("OK", status[0]);
        assertEquals(List.of("HEAD"), fileRequests(mark));
    }

    /** The job: a banner is bound with its image and its size as label, or with the placeholder. */
    @Test
    public void bannerIsBoundWithItsImageOrThePlaceholder() throws Exception {
        load(summer);
        FrameLayout list = new FrameLayout(app);
        ImageViewHolder bound = showcase.bindBanner(list, summer);
        ShadowBitmapDrawable image = (ShadowBitmapDrawable) bound.imageView.getDrawable();
        assertEquals(1200, ((BitmapDrawable) image.getContent()).getBitmap().getWidth());
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.mrgs_showcase_banner_corner_radius), image.getCornerRadius(), 0f);
        assertEquals("1200x400", ((TextView) bound.itemView.findViewById(R.id.resolution_text)).getText().toString());

        ImageViewHolder missing = showcase.bindBanner(list, map);
        ShadowBitmapDrawable placeholder = (ShadowBitmapDrawable) missing.imageView.getDrawable();
        assertFalse(placeholder.getContent() instanceof BitmapDrawable);
        assertEquals("", ((TextView) missing.itemView.findViewById(R.id.resolution_text)).getText().toString());
    }

    /** Loads the campaign's banner: the outcome and the requests the server got for it, e.g. "OK [HEAD, GET]". */
    private String load(Campaign campaign) throws Exception {
        int mark = Start.backend.received.size();
        String[] status = new String[1];
        await(showcase.loadFiles(campaign, callback(status)));
        return status[0] + " " + fileRequests(mark);
    }

    /** The methods of the banner file requests that the server got after the mark, e.g. [HEAD, GET]. */
    private static List<String> fileRequests(int mark) {
        List<String> methods = new ArrayList<>();
        for (Backend.Request r : Start.backend.received.subList(mark, Start.backend.received.size())) {
            if (r.path.startsWith("/showcase/files/")) methods.add(r.method);
        }
        return methods;
    }

    private static FileLoader.OnLoadingCallback callback(String[] status) {
        return new FileLoader.OnLoadingCallback() {
            public void onContentLoaded(String campaignId) {
                status[0] = "OK";
            }

            public void onContentLoadingCanceled(String campaignId) {
                status[0] = "CANCELED";
            }

            public void onContentLoadingFailed(String campaignId, FileLoader.LoadingStatus error) {
                status[0] = error.name();
            }
        };
    }

    /** Waits for the task's background part (at most 10 s), then runs its callback on the main looper. */
    private static void await(FileLoader.LoadingTask task) throws Exception {
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the transfer buffer until the server has got the campaign's metric after the mark, at most 10 s. */
    private static void awaitMetric(int mark, String metric, String campaignId) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            MRGSTransferManager.send();
            List<CoreRoutes.Transfer> got = Start.core.transfers;
            for (int i = mark; i < got.size(); i++) {
                if (got.get(i).action().equals(MRGSDefine.ACTION_ADD_METRIC) && got.get(i).body.getString("metric").equals(metric)
                        && got.get(i).body.getString("campaignId").equals(campaignId)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the server got no metric " + metric);
    }
}
