package game.start;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.bridge.ClassData;
import com.ironsource.adqualitysdk.sdk.bridge.Config;
import com.ironsource.adqualitysdk.sdk.bridge.Definition;
import com.ironsource.adqualitysdk.sdk.bridge.FunctionContext;
import com.ironsource.adqualitysdk.sdk.bridge.MethodFinder;
import com.ironsource.adqualitysdk.sdk.bridge.ScriptBridge;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import backend.AdQualityServer;
import backend.Backend;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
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
    private static final List<FunctionContext> contexts = new ArrayList<>();
    private static int logsSeen;
    private static int reportsSeen;

    static void register() throws Exception {
        Backend backend = Start.backend();
        server = new AdQualityServer(backend);
        System.setProperty("adquality.host", backend.host());
        logsSeen = ShadowLog.getLogs().size();
        command("adquality init", "adquality init KEY: starts the ad-quality SDK with the app key (Android id as device id)",
                args -> {
                    IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();
                    sdk.initialize(activity(), args.length > 0 ? args[0] : "", new ISAdQualityInitConfig()
                            .setDeviceIdType(ISAdQualityDeviceIdType.ANDROID_ID));
                    outcome();
                    print("app key: " + sdk.getAppKey() + ", start state: " + (sdk.getState() != null ? "kept" : "none")
                            + ", device id: " + sdk.getDeviceId()
                            + ", classes: " + (sdk.getConfig() != null ? sdk.getConfig().getClassMap().keySet() : "none"));
                });
        command("adquality user", "adquality user ID: sets the user id",
                args -> {
                    IronSourceAdQuality.getInstance().setUserId(args.length > 0 ? args[0] : "");
                    outcome();
                    if (IronSourceAdQuality.getInstance().getState() != null) {
                        print("user id: " + IronSourceAdQuality.getInstance().getState().getUserId());
                    }
                });
        command("adquality segment", "adquality segment {json}: sends a segment (name, age, gender, level, paying, iapTotal, created, custom:{})",
                args -> {
                    JSONObject json = new JSONObject(String.join(" ", args));
                    ISAdQualitySegment segment = new ISAdQualitySegment();
                    if (json.has("name")) segment.setName(json.getString("name"));
                    if (json.has("age")) segment.setAge(json.getInt("age"));
                    if (json.has("gender")) segment.setGender(json.getString("gender"));
                    if (json.has("level")) segment.setLevel(json.getInt("level"));
                    if (json.has("paying")) segment.setIsPaying(json.getBoolean("paying"));
                    if (json.has("iapTotal")) segment.setInAppPurchasesTotal(json.getDouble("iapTotal"));
                    if (json.has("created")) segment.setUserCreationDate(json.getLong("created"));
                    JSONObject custom = json.optJSONObject("custom");
                    for (Iterator<String> keys = custom != null ? custom.keys() : Collections.emptyIterator(); keys.hasNext(); ) {
                        String key = keys.next();
                        segment.setCustomData(key, custom.getString(key));
                    }
                    IronSourceAdQuality.getInstance().sendCustomSegment(segment);
                    outcome();
                });
        command("adquality script", "adquality script FILE: puts the file's script classes in the server's config, reloads it, runs main()",
                args -> {
                    server.scripts.add(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8"));
                    IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();
                    sdk.refresh();
                    contexts.clear();
                    Config config = sdk.getConfig();
                    if (sdk.getManager() != null) {
                        // the start's part: one context per class, as CampaignManager.load() would make them
                        for (ClassData data : config.getClassMap().values()) {
                            if (!data.isLeaf()) {
                                FunctionContext context = new FunctionContext(sdk.getManager(), new ScriptBridge(), null,
                                        node(config, data), config.getRegistry());
                                config.getRegistry().getMap().put(data.getName(), context);
                                contexts.add(context);
                            }
                        }
                    }
                    for (FunctionContext context : contexts) {
                        Definition main = context.findDefinition("main");
                        if (main != null) {
                            print(context.getTag() + ".main() = " + main.evaluate(context.getRoot(), context, new ArrayList<>()).getValue());
                        }
                    }
                    outcome();
                    print("contexts: " + contexts.size());
                });
        command("adquality event", "adquality event NAME {json}: dispatches an event with the JSON to the script contexts",
                args -> {
                    List<Object> params = new ArrayList<>();
                    if (args.length > 1) {
                        params.add(new JSONObject(String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length))));
                    }
                    if (IronSourceAdQuality.getInstance().getManager() != null) {
                        IronSourceAdQuality.getInstance().getManager().dispatchEvent(args[0], params);
                    }
                    for (FunctionContext context : contexts) {
                        context.dispatchEvent(args[0], new ArrayList<>(params));
                    }
                    outcome();
                });
    }

    private static MethodFinder node(Config config, ClassData data) {
        return data == null ? null : new MethodFinder(data, node(config, config.getClassMap().get(data.getParentName())));
    }

    private static Activity activity() {
        return Start.LIVE.get(Start.LIVE.size() - 1);
    }

    /** Prints what the SDK logged and what the server received since the last command. */
    private static void outcome() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsSeen; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            print("log " + item.tag + ": " + item.msg + (item.throwable != null ? " (" + item.throwable + ")" : ""));
        }
        logsSeen = logs.size();
        for (int i = reportsSeen; i < server.reports.size(); i++) {
            print("server got: " + server.reports.get(i));
        }
        reportsSeen = server.reports.size();
    }
}
