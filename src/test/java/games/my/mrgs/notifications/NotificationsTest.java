/*
 * Checks the SDK's push features against the local backend: registering push tokens, showing and
 * tracking remote messages, and storing local notifications. setUp starts the SDK, clears the
 * token property and the stored token, flushes the transfer buffer and builds a
 * UnityPlayerActivity. It also reads the SDK's lifecycle callbacks by reflection, so appActive can
 * switch the app's active state directly. Server-side effects are checked through sent(): a test
 * takes the size of Start.core.transfers as a mark before acting, and sent() flushes
 * MRGSTransferManager until a transfer with the wanted action appears after that mark.
 */
package games.my.mrgs.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayerActivity;

import backend.CoreRoutes;
import game.start.Start;
import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.notifications.internal.NotificationDiagnosticInfo;
import games.my.mrgs.notifications.internal.NotificationHandler;
import games.my.mrgs.notifications.internal.NotificationStorage;
import games.my.mrgs.notifications.internal.NotificationTokenStore;
import games.my.mrgs.notifications.internal.PushTokenInfo;
import games.my.mrgs.utils.MRGSFileManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;
    private Activity activity;
    private Application.ActivityLifecycleCallbacks sdkLifecycle;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MRGServiceImpl.setAppContext(app);
        // Every test here needs the SDK started.
        assertTrue(Start.sdk());
        System.clearProperty("firebase.token");
        NotificationTokenStore.INSTANCE.clearPushToken();
        // Sends whatever is already queued, so older entries are not mixed into later checks of
        // the buffer.
        MRGSTransferManager.send();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The field is read by reflection; setAccessible lets it be read whatever its declared
        // access.
        Field field = MRGServiceImpl.class.getDeclaredField("lifecycle");
        field.setAccessible(true);
        sdkLifecycle = (Application.ActivityLifecycleCallbacks) field.get(MRGServiceImpl.getInstance());
        // Each test begins with the app active.
        appActive(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.token");
        // Restores the active state in case a test stopped the activity.
        appActive(true);
    }

    /** The job: at start the push service's token is registered with the server. */
    @Test
    public void tokenOfThePushServiceIsRegisteredAtStart() throws Exception {
        System.setProperty("firebase.token", "start-token");
        // Only transfers from this index on count for this test.
        int mark = Start.core.transfers.size();
        // Running this service stands for an SDK start here, the point where the push service's
        // token is registered.
        NotificationHandler.runService(NotificationDiagnosticInfo.class);
        assertEquals("start-token", sent(mark, "deviceToken").getString("deviceToken"));
    }

    /**
     * The job and its rule: a new token is registered at once while the SDK is up and the app active,
     * else stored; the next start registers the stored one (the push service having none) and clears it.
     */
    @Test
    public void newTokenIsRegisteredWhenTheSdkIsUpElseStoredForTheNextStart() throws Exception {
        int mark = Start.core.transfers.size();
        // The SDK is up and the app active, so the token is sent at once and nothing is stored.
        FirebaseMessaging.getInstance().deliverNewToken(app, "token-1");
        assertEquals("token-1", sent(mark, "deviceToken").getString("deviceToken"));
        assertNull(NotificationTokenStore.INSTANCE.getPushToken());

        // With the app inactive, the next token is stored instead of sent.
        appActive(false);
        FirebaseMessaging.getInstance().deliverNewToken(app, "token-2");
        PushTokenInfo stored = NotificationTokenStore.INSTANCE.getPushToken();
        // Firebase tokens are stored under the provider name "google".
        assertEquals("google", stored.getProvider());
        assertEquals("token-2", stored.getToken());
        // An empty buffer shows nothing was queued for sending.
        assertTrue(MRGSTransferManager.getBuffer().isEmpty());

        // With no token from the push service, the start falls back to the stored one.
        System.clearProperty("firebase.token");
        mark = Start.core.transfers.size();
        NotificationHandler.runService(NotificationDiagnosticInfo.class);
        assertEquals("token-2", sent(mark, "deviceToken").getString("deviceToken"));
        // Registering the stored token also clears it.
        assertNull(NotificationTokenStore.INSTANCE.getPushToken());
    }

    /** The job: a remote message is shown with the game's icon and tracked; a broken one is tracked as an error. */
    @Test
    public void remoteMessageIsShownAndTrackedAndABrokenOneTrackedAsError() throws Exception {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("id", "42");
        data.put("title", "Hi");
        data.put("message", "Come back");
        int mark = Start.core.transfers.size();
        FirebaseMessaging.getInstance().deliverMessage(app, data);

        // The notification is posted under the numeric value of the data's id field, 42.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(42);
        assertNotNull(shown);
        assertEquals("Hi", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon comes from the game's own resource package.
        assertEquals(com.my.warface.online.fps.pvp.action.shooter.resources.R.drawable.notif_icon, shown.getSmallIcon().getResId());
        // A shown message is tracked with the status "pending".
        JSONObject pending = sent(mark, "notificationTrack");
        assertEquals(42, pending.getInt("notificationId"));
        assertEquals("pending", pending.getString("status"));

        // The same message again, but with an id that is not a number.
        data.put("id", "not-a-number");
        mark = Start.core.transfers.size();
        FirebaseMessaging.getInstance().deliverMessage(app, data);
        // Still only one notification: the broken message adds none.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        JSONObject error = sent(mark, "notificationTrack");
        assertEquals("error", error.getString("status"));
        JSONObject payload = error.getJSONObject("data");
        assertEquals("not-a-number", payload.getString("id"));
        assertEquals(3, payload.getInt("notificationType"));
        // The error message names the value that failed.
        assertTrue(payload.getString("errorMessage").contains("not-a-number"));
    }

    /** The job: the local notifications are written (encrypted) and read back. */
    @Test
    public void localNotificationsAreWrittenAndReadBack() throws Exception {
        NotificationStorage storage = new NotificationStorage(app);
        Map<Integer, MRGSPushNotification> map = new LinkedHashMap<>();
        map.put(7, MRGSPushNotification.create("{\"id\":7,\"message\":\"Energy full\"}"));
        map.put(8, MRGSPushNotification.create("{\"id\":8,\"title\":\"Raid\",\"message\":\"Starts soon\"}"));
        storage.write(map);

        // A second instance reads back what the first one wrote.
        Map<Integer, MRGSPushNotification> read = new NotificationStorage(app).read();
        assertEquals(map.keySet(), read.keySet());
        assertEquals("Starts soon", read.get(8).getMessage());
        byte[] file = Files.readAllBytes(new File(MRGSFileManager.getWritableAppPath(app) + "local_notifications.data").toPath());
        // ISO-8859-1 maps each byte to exactly one char, so this checks the raw file for the plain
        // text.
        assertFalse(new String(file, StandardCharsets.ISO_8859_1).contains("Energy full"));
    }

    /** The rule: the legacy list file is read first and kept until the next write, which removes it. */
    @Test
    public void legacyFileIsReadFirstAndRemovedByTheNextWrite() throws Exception {
        NotificationStorage storage = new NotificationStorage(app);
        Map<Integer, MRGSPushNotification> current = new LinkedHashMap<>();
        current.put(1, MRGSPushNotification.create("{\"id\":1,\"message\":\"current\"}"));
        // The current file is written before the legacy list exists.
        storage.write(current);
        File legacy = new File(MRGSFileManager.getWritableAppPath(app) + "localPush.buf");
        MRGSList list = new MRGSList();
        list.add(new JSONObject("{\"id\":3,\"message\":\"old\"}"));
        // An entry whose id is not a number; reading drops it.
        list.add(new JSONObject("{\"id\":\"broken\"}"));
        assertTrue(list.save(legacy.getPath()));

        Map<Integer, MRGSPushNotification> read = storage.read();
        // Only the legacy entry with id 3 is read; the current file's entry with id 1 is not in
        // the result.
        assertEquals(1, read.size());
        assertEquals("old", read.get(3).getMessage());
        // Reading alone leaves the legacy file in place.
        assertTrue(legacy.exists());

        // Writing removes the legacy file, and the new file yields the same keys again.
        storage.write(read);
        assertFalse(legacy.exists());
        assertEquals(read.keySet(), storage.read().keySet());
    }

    /**
     * The body of the first request with that action that the server got after the mark: the transfer
     * buffer is sent (as at its next interval) until it comes, at most 10 s.
     */
    private static JSONObject sent(int mark, String action) throws Exception {
        // Gives up after 10 s with an AssertionError naming the action.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Main-looper work runs first, so anything it queues is included in the send that
            // follows.
            shadowOf(Looper.getMainLooper()).idle();
            MRGSTransferManager.send();
            List<CoreRoutes.Transfer> got = Start.core.transfers;
            // Starts at the mark, so earlier transfers with the same action never match.
            for (int i = mark; i < got.size(); i++) {
                if (got.get(i).action().equals(action)) return got.get(i).body;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the server got no " + action);
    }

    /** The game's activity is started (the app active) or stopped, as the system tells the SDK. */
    private void appActive(boolean active) {
        // Fires the callback until isAppActive reports the wanted state; if it already does,
        // nothing is called.
        while (MRGService.getInstance().isAppActive() != active) {
            if (active) sdkLifecycle.onActivityStarted(activity);
            else sdkLifecycle.onActivityStopped(activity);
        }
    }
}
