/*
 * Registers console commands that feed push tokens and data messages into the SDK through
 * FirebaseMessaging, edit the SDK's local notification store and its older list file, and load,
 * bind and damage showcase banners. Blocking work runs on a thread started by background while the
 * main looper keeps turning. Results are polled with await, which settles Start between 10 ms
 * sleeps for up to 10 s. Requests queued in MRGSTransferManager are sent at once by sendBuffer, so
 * the PushRoutes backend and Start.core.transfers show them without waiting for the buffer's own
 * interval.
 */
package game.start;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.CoreRoutes;
import backend.PushRoutes;
import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.internal.NotificationDiagnosticInfo;
import games.my.mrgs.notifications.internal.NotificationHandler;
import games.my.mrgs.notifications.internal.NotificationStorage;
import games.my.mrgs.notifications.internal.NotificationTokenStore;
import games.my.mrgs.notifications.internal.PushTokenInfo;
import games.my.mrgs.showcase.internal.MRGSShowcaseModule;
import games.my.mrgs.showcase.internal.data.Campaign;
import games.my.mrgs.showcase.internal.data.FileLoader;
import games.my.mrgs.showcase.internal.data.RollerAds;
import games.my.mrgs.showcase.internal.ui.graphics.ShadowBitmapDrawable;
import games.my.mrgs.showcase.internal.ui.showcase.ImageViewHolder;
import games.my.mrgs.utils.MRGSFileManager;

import static game.start.Start.command;
import static game.start.Start.print;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications (the push service's token and messages, the local store) and the showcase. */
class PushCommands {
    static void register() throws Exception {
        // Routes are registered before the commands, so the first request the SDK sends for push
        // already has a handler.
        PushRoutes.register(Start.backend(), Start.APP_ID);
        command("push token", "push token TOKEN: the push service issues a new token (registered now when the SDK is up, else stored)",
                args -> {
                    String token = args[0];
                    // The token goes in through the push service's delivery path, so the SDK
                    // receives it the way it would from the service.
                    FirebaseMessaging.getInstance().deliverNewToken(app(), token);
                    // Counts as registered when a buffered request carries the token as
                    // deviceToken in its POST map; that request has not reached the server yet,
                    // which is why sendBuffer runs at the end.
                    BooleanSupplier queued = () -> MRGSTransferManager.getBuffer().stream().anyMatch(r ->
                            r.get("POST") instanceof Map && token.equals(((Map<?, ?>) r.get("POST")).get("deviceToken")));
                    // Counts as stored when the token store holds exactly this token; a null store
                    // entry means nothing was stored.
                    BooleanSupplier stored = () -> {
                        PushTokenInfo info = NotificationTokenStore.INSTANCE.getPushToken();
                        return info != null && info.getToken().equals(token);
                    };
                    // Both checks run again after the wait because it also ends on its 10 s
                    // timeout, which leads to the third message.
                    await(() -> queued.getAsBoolean() || stored.getAsBoolean());
                    if (queued.getAsBoolean()) print("push token: registered " + token);
                    else if (stored.getAsBoolean()) print("push token: stored " + token + " (the SDK is not up)");
                    else print("push token: neither registered nor stored");
                    sendBuffer();
                });
        command("push message", "push message JSON: the push service receives a data message, e.g. {\"id\":\"42\",\"title\":\"Hi\",\"message\":\"Come back\"}",
                args -> {
                    // The words are joined with spaces so JSON split by the console becomes one
                    // text again; each value is turned into a string, e.g. {"id":42} gives id
                    // "42", since data message values are strings.
                    JSONObject json = new JSONObject(String.join(" ", args));
                    Map<String, String> data = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        data.put(key, json.get(key).toString());
                    }
                    // New notifications are those after index shown; Math.min keeps the sublist
                    // valid if the list has shrunk.
                    int shown = notifications().size();
                    FirebaseMessaging.getInstance().deliverMessage(app(), data);
                    List<Notification> all = notifications();
                    for (Notification n : all.subList(Math.min(shown, all.size()), all.size())) {
                        print("shown: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                                + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " (icon "
                                + app().getResources().getResourceEntryName(n.getSmallIcon().getResId()) + ")");
                    }
                    // Equal sizes mean the message posted no notification.
                    if (all.size() == shown) print("shown: nothing");
                    sendBuffer();
                });
        command("push register", "push register: registers the push token as at the SDK's start (the push service's, else the stored one)",
                args -> {
                    // Success is judged by new server transfers after sendBuffer, not by the
                    // buffer; an unchanged count means no token was registered.
                    int sent = Start.core.transfers.size();
                    NotificationHandler.runService(NotificationDiagnosticInfo.class);
                    // the token comes from a background thread and the push service's callback: at most 2 s
                    await(() -> MRGSTransferManager.getBuffer().stream().anyMatch(r ->
                            r.get("GET") instanceof Map && "deviceToken".equals(((Map<?, ?>) r.get("GET")).get("action"))), 2_000);
                    // Flushes the buffer so a registration found by the wait reaches the server
                    // before the count is compared.
                    sendBuffer();
                    if (Start.core.transfers.size() == sent) print("push register: no token (set firebase.token TOKEN, or push token)");
                });
        command("push server", "push server: what the server received for push (device tokens, notification tracking)",
                args -> {
                    // Flushes first so requests still queued in the buffer also appear among the
                    // transfers.
                    sendBuffer();
                    int n = 0;
                    for (CoreRoutes.Transfer t : Start.core.transfers) {
                        // Only deviceToken and notificationTrack actions are shown; all other
                        // transfers are skipped.
                        if (t.action().equals("deviceToken") || t.action().equals("notificationTrack")) {
                            print("server: " + t);
                            n++;
                        }
                    }
                    if (n == 0) print("server: nothing for push");
                });
        command("push store", "push store JSON: adds a local notification to the store, e.g. {\"id\":7,\"message\":\"Energy full\"}",
                args -> {
                    // Read, change and write back the whole map; a notification with an id already
                    // stored replaces it, so storing id 7 twice leaves one entry.
                    NotificationStorage storage = new NotificationStorage(app());
                    Map<Integer, MRGSPushNotification> map = storage.read();
                    MRGSPushNotification notification = MRGSPushNotification.create(String.join(" ", args));
                    map.put(notification.getId(), notification);
                    storage.write(map);
                    printStore();
                });
        command("push stored", "push stored: the local notifications in the store", args -> printStore());
        command("push legacy", "push legacy JSON: leaves a local notification in the older SDK's list file (read and migrated by the store)",
                args -> {
                    // A new list holding only this notification is written to localPush.buf,
                    // replacing any earlier file; printStore later reports whether the file is
                    // still there or gone.
                    MRGSList list = new MRGSList();
                    list.add(new JSONObject(String.join(" ", args)));
                    list.save(MRGSFileManager.getWritableAppPath(app()) + "localPush.buf");
                    // The size is always 1 here, since the list was empty before the add.
                    print("legacy file: " + list.size() + " notification");
                });

        command("showcase load", "showcase load: loads the roller from the server, then its campaigns' banners (a good local copy is kept)",
                args -> {
                    MRGSShowcaseModule showcase = showcase();
                    // loadRoller blocks, so it runs on a background thread while the main looper
                    // keeps turning.
                    RollerAds roller = background(showcase::loadRoller);
                    print("roller " + roller.getId() + ": " + roller.getCampaignsSize() + " campaigns");
                    AtomicInteger done = new AtomicInteger();
                    for (Campaign campaign : roller.getCampaigns()) {
                        print("campaign " + campaign.getId() + ": recipient " + campaign.getRecipientId() + ", link "
                                + campaign.getLink() + ", banner " + campaign.getImageUrl() + " md5 " + campaign.getImageHash());
                        // The backend's request count before this campaign lets requests list only
                        // the showcase requests made for its banner.
                        int before = Start.backend.received.size();
                        showcase.loadFiles(campaign, new FileLoader.OnLoadingCallback() {
                            public void onContentLoaded(String id) {
                                print("campaign " + id + ": banner ready (" + requests(before) + ")");
                                done.incrementAndGet();
                            }

                            public void onContentLoadingCanceled(String id) {
                                print("campaign " + id + ": loading canceled");
                                done.incrementAndGet();
                            }

                            public void onContentLoadingFailed(String id, FileLoader.LoadingStatus error) {
                                print("campaign " + id + ": loading failed: " + error + " (" + requests(before) + ")");
                                done.incrementAndGet();
                            }
                        });
                        // Each campaign waits for one of its three callbacks, at most 10 s, before
                        // the next starts, so printed requests belong to one banner; the counter
                        // is then reset to 0.
                        await(() -> done.get() > 0);
                        done.set(0);
                    }
                });
        command("showcase show", "showcase show: binds the loaded campaigns' banners in the game's screen",
                args -> {
                    MRGSShowcaseModule showcase = showcase();
                    RollerAds roller = showcase.getRoller();
                    if (roller == null) {
                        print("showcase: no roller loaded (showcase load)");
                        return;
                    }
                    // Binding needs a context, so the SDK's current activity is used, or the
                    // application when there is none.
                    Activity activity = MRGServiceImpl.getInstance().getCurrentActivity();
                    FrameLayout list = new FrameLayout(activity != null ? activity : app());
                    for (Campaign campaign : roller.getCampaigns()) {
                        ImageViewHolder holder = showcase.bindBanner(list, campaign);
                        Drawable image = holder.imageView.getDrawable();
                        // An image counts as the banner only when it is a ShadowBitmapDrawable
                        // wrapping a BitmapDrawable; any other drawable is reported as the
                        // placeholder.
                        boolean banner = image instanceof ShadowBitmapDrawable
                                && ((ShadowBitmapDrawable) image).getContent() instanceof BitmapDrawable;
                        TextView label = holder.itemView.findViewById(games.my.mrgs.showcase.R.id.resolution_text);
                        // A missing label view and an empty label both print as none.
                        print("banner " + campaign.getId() + ": " + (banner ? "image" : "placeholder") + ", resolution label "
                                + (label == null || label.getText().length() == 0 ? "none" : label.getText()));
                    }
                });
        command("showcase damage", "showcase damage CAMPAIGN: damages the local copy of a campaign's banner",
                args -> {
                    RollerAds roller = showcase().getRoller();
                    // Unlike showcase show, a missing roller here throws instead of printing.
                    if (roller == null) throw new IllegalStateException("no roller loaded (showcase load)");
                    for (Campaign campaign : roller.getCampaigns()) {
                        if (!campaign.getId().equals(args[0])) continue;
                        File file = showcase().bannerFile(campaign);
                        // Overwrites the banner file with the 7 bytes of the word damaged.
                        Files.write(file.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
                        print("banner " + campaign.getId() + ": damaged " + file.getName());
                        // Only the first campaign with the given id is changed; with no match the
                        // loop ends and the miss is printed.
                        return;
                    }
                    print("no campaign " + args[0]);
                });
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static List<Notification> notifications() {
        // Robolectric's shadow of the application's NotificationManager keeps the notifications
        // posted through it, so counting before and after a message finds the new ones.
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static void printStore() {
        Map<Integer, MRGSPushNotification> map = new NotificationStorage(app()).read();
        // An empty store still goes on to print the legacy file line.
        if (map.isEmpty()) print("stored: none");
        for (MRGSPushNotification n : map.values()) print("stored: " + n.getId() + " " + n.getJson());
        // Reports whether localPush.buf still exists in the writable app path, the file that push
        // legacy writes.
        print("legacy file: " + (new File(MRGSFileManager.getWritableAppPath(app()) + "localPush.buf").exists() ? "there" : "gone"));
    }

    /** Sends the transfer buffer now, as it would at its next interval, and prints what it sent. */
    private static void sendBuffer() throws Exception {
        List<MRGSMap> queued = MRGSTransferManager.getBuffer();
        // The first sent entries of the list taken before sending are printed; Math.min keeps the
        // sublist in range if send reports more than the list holds.
        int sent = background(MRGSTransferManager::send);
        for (MRGSMap request : queued.subList(0, Math.min(sent, queued.size()))) {
            String line = "sent: " + request.get("GET") + " " + request.get("POST");
            // Lines over 240 characters are cut to 240 and end with an ellipsis, so a
            // 300-character line prints its first 240.
            print(line.length() > 240 ? line.substring(0, 240) + "…" : line);
        }
    }

    /** The requests the backend received since the given count, e.g. "HEAD, GET". */
    private static String requests(int since) {
        List<String> methods = new ArrayList<>();
        for (int i = since; i < Start.backend.received.size(); i++) {
            // Only requests whose path starts with /showcase/ are collected, in the order the
            // backend received them.
            if (Start.backend.received.get(i).path.startsWith("/showcase/")) methods.add(Start.backend.received.get(i).method);
        }
        return methods.isEmpty() ? "no request" : String.join(", ", methods);
    }

    private static MRGSShowcaseModule showcase() {
        // Returns the first running module that is an MRGSShowcaseModule; with none running, the
        // command fails with IllegalStateException.
        for (MRGSLifecycleModule module : MRGServiceImpl.getInstance().getModules()) {
            if (module instanceof MRGSShowcaseModule) return (MRGSShowcaseModule) module;
        }
        throw new IllegalStateException("the showcase module is not running");
    }

    /**
     * A task whose result background returns, and whose checked exceptions reach background's
     * caller.
     */
    interface Job<T> {
        T run() throws Exception;
    }

    /** Runs blocking work off the main thread, as the SDK's callers must, while the main looper runs. */
    private static <T> T background(Job<T> job) throws Exception {
        // Slot 0 holds the job's result and slot 1 its exception; a thread seen as no longer alive
        // has all its writes visible, so both can be read after the wait.
        Object[] result = new Object[2];
        Thread thread = new Thread(() -> {
            try {
                result[0] = job.run();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        thread.start();
        // The wait ends after 10 s even if the job is still running; then, with no exception
        // stored yet, null is returned.
        await(() -> !thread.isAlive());
        // Only Exception is caught in the thread, so an Error thrown by the job ends that thread
        // and is not passed back.
        if (result[1] != null) throw (Exception) result[1];
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 10_000);
    }

    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before each settle and sleep, so one that already holds skips
        // the loop.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(10);
        }
        // The final settle runs even when the condition held at once, so work just posted runs
        // before the caller reads the state.
        Start.settle();
    }
}
