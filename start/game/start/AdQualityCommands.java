/*
 * Registers console commands that make the game's calls to the ad-quality SDK: init, user and
 * segment. register() creates an AdQualityServer on the Backend, sets adquality.host to the
 * backend's host and records the current ShadowLog size, so logs from before registration are
 * never printed. Each command calls the SDK and then outcome(), which prints the logs and server
 * reports added since the previous outcome and moves both counters past them.
 */
package game.start;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import backend.AdQualityServer;
import backend.Backend;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static game.start.Start.command;
import static game.start.Start.print;

/**
 * The game's calls to the ad-quality SDK, with the ad-quality server stand-in on the local Backend.
 * After each command it prints what the SDK logged and what the server received.
 */
class AdQualityCommands {
    private static AdQualityServer server;
    /**
     * Index of the first ShadowLog entry not yet printed.
     */
    private static int logsSeen;
    /**
     * Index of the first server report not yet printed.
     */
    private static int reportsSeen;

    static void register() throws Exception {
        Backend backend = Start.backend();
        server = new AdQualityServer(backend);
        // Set during registration, before any command can run.
        System.setProperty("adquality.host", backend.host());
        logsSeen = ShadowLog.getLogs().size();
        command("adquality init", "adquality init KEY: starts the ad-quality SDK with the app key (Android id as device id)",
                args -> {
                    IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();
                    // A missing key argument becomes an empty string; the Android id is used as
                    // the device id.
                    sdk.initialize(activity(), args.length > 0 ? args[0] : "", new ISAdQualityInitConfig()
                            .setDeviceIdType(ISAdQualityDeviceIdType.ANDROID_ID));
                    // Logs and reports are printed before the state summary.
                    outcome();
                    // The start state is shown only as kept or none; classes are the key set of
                    // the config's class map.
                    print("app key: " + sdk.getAppKey() + ", start state: " + (sdk.getState() != null ? "kept" : "none")
                            + ", device id: " + sdk.getDeviceId()
                            + ", classes: " + (sdk.getConfig() != null ? sdk.getConfig().getClassMap().keySet() : "none"));
                });
        command("adquality user", "adquality user ID: sets the user id",
                args -> {
                    IronSourceAdQuality.getInstance().setUserId(args.length > 0 ? args[0] : "");
                    outcome();
                    // With no state, no user id is printed.
                    if (IronSourceAdQuality.getInstance().getState() != null) {
                        print("user id: " + IronSourceAdQuality.getInstance().getState().getUserId());
                    }
                });
        command("adquality segment", "adquality segment {json}: sends a segment (name, age, gender, level, paying, iapTotal, created, custom:{})",
                args -> {
                    // The arguments are joined with spaces again, because JSON containing spaces
                    // arrives split into several args.
                    JSONObject json = new JSONObject(String.join(" ", args));
                    ISAdQualitySegment segment = new ISAdQualitySegment();
                    // Only keys present in the JSON are set; a value of the wrong type makes the
                    // getter throw a JSONException.
                    if (json.has("name")) segment.setName(json.getString("name"));
                    if (json.has("age")) segment.setAge(json.getInt("age"));
                    if (json.has("gender")) segment.setGender(json.getString("gender"));
                    if (json.has("level")) segment.setLevel(json.getInt("level"));
                    if (json.has("paying")) segment.setIsPaying(json.getBoolean("paying"));
                    if (json.has("iapTotal")) segment.setInAppPurchasesTotal(json.getDouble("iapTotal"));
                    if (json.has("created")) segment.setUserCreationDate(json.getLong("created"));
                    JSONObject custom = json.optJSONObject("custom");
                    // With no "custom" object the loop runs over an empty iterator; each custom
                    // value is read as a string.
                    for (Iterator<String> keys = custom != null ? custom.keys() : Collections.emptyIterator(); keys.hasNext(); ) {
                        String key = keys.next();
                        segment.setCustomData(key, custom.getString(key));
                    }
                    IronSourceAdQuality.getInstance().sendCustomSegment(segment);
                    outcome();
                });
    }

    private static Activity activity() {
        // The most recently added live activity.
        return Start.LIVE.get(Start.LIVE.size() - 1);
    }

    /** Prints what the SDK logged and what the server received since the last command. */
    private static void outcome() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsSeen; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            // A logged throwable is appended in parentheses.
            print("log " + item.tag + ": " + item.msg + (item.throwable != null ? " (" + item.throwable + ")" : ""));
        }
        logsSeen = logs.size();
        for (int i = reportsSeen; i < server.reports.size(); i++) {
            print("server got: " + server.reports.get(i));
        }
        // Moves the counter past the reports just printed.
        reportsSeen = server.reports.size();
    }
}
