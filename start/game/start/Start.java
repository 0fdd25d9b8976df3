package game.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import backend.Backend;
import backend.CoreRoutes;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the Android host, and this class does the engine's part. It launches the
 * game's launcher activity, starts the SDKs as the game does, then reads one command a line from
 * standard input, each the call that the game's C# scripts make for one job, and prints the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** One command of the start: the words after its name are its arguments. */
    public interface Command {
        void run(String[] args) throws Exception;
    }

    static final Map<String, Command> COMMANDS = new TreeMap<>();
    static final Map<String, String> USAGE = new TreeMap<>();
    static final List<Activity> LIVE = new ArrayList<>();

    /** The game's app id and secret on the SDK's backend. */
    public static final String APP_ID = "4815";
    public static final String SECRET = "c0ffee5ecret";
    /** The local stand-in of the game's servers: started before anything; areas add their routes. */
    public static Backend backend;
    /** The core's routes on it (config, ping, public API, …). */
    public static CoreRoutes core;
    /** The modules' params handed to MRGService at its start; areas add theirs in register(). */
    public static final List<MRGSModuleParams> MODULE_PARAMS = new ArrayList<>();

    public static void command(String name, String usage, Command command) {
        COMMANDS.put(name, command);
        USAGE.put(name, usage);
    }

    public static void print(String line) {
        System.out.println(line);
        System.out.flush();
    }

    public static void main(String[] args) throws Exception {
        RunNotifier notifier = new RunNotifier();
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failure.getException().printStackTrace();
            }
        });
        new RobolectricTestRunner(Start.class).run(notifier);
        System.exit(0);
    }

    /** Launches the game's launcher activity as the system does; Unity then sets currentActivity. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device(app);
        LIVE.clear();
        app.registerActivityLifecycleCallbacks(new Lifecycle());
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The device's part: install-time permissions granted, an Android id, and the disk's real sizes. */
    static void device(Application app) throws Exception {
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) shadowOf(app).grantPermissions(requested);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e27b4d068");
        File disk = new File(".").getAbsoluteFile();
        File dir = app.getExternalFilesDir(null);
        ShadowStatFs.registerStats(dir, (int) (disk.getTotalSpace() / 4096), (int) (disk.getFreeSpace() / 4096),
                (int) (disk.getUsableSpace() / 4096));
        network(app);
    }

    /** The device's network: the active one reaches the internet. */
    public static void network(Application app) {
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Runs what the main looper holds, then starts the activities that were started as the system
     * would, handing a finished one's result back to the activity that asked for it. An intent with no
     * activity class in this program (a browser page) is shown as opened.
     */
    public static void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric keeps one list of started activities; the caller is the top of the stack.
            Activity caller = LIVE.isEmpty() ? null : LIVE.get(LIVE.size() - 1);
            ShadowActivity.IntentForResult next = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
            if (next == null) return;
            Intent intent = next.intent;
            if (intent.getComponent() == null) {
                print("opened: " + intent.getAction() + " " + intent.getDataString());
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                Activity target = controller.get();
                shadowOf(Looper.getMainLooper()).idle();
                if (next.requestCode >= 0 && target.isFinishing()) {
                    ShadowActivity shadow = shadowOf(target);
                    shadowOf(caller).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (target.isFinishing()) controller.pause().stop().destroy();
            } catch (ClassNotFoundException e) {
                print("no activity for " + intent);
            }
        }
    }

    /** Starts the backend stand-in with the core's routes (once). */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
            core = CoreRoutes.register(backend, APP_ID, SECRET);
        }
        return backend;
    }

    /**
     * Starts the SDK as the game does: app id and secret, the custom host pointing at the backend
     * stand-in, SSL off, and the modules' params; then waits (at most 10 s) for its config.
     */
    public static boolean sdk() throws Exception {
        backend();
        MRGServiceParams params = MRGServiceParams.init(APP_ID, SECRET, MRGSPlatform.ANDROID);
        params.setCustomHost(backend.host());
        params.setUseSSL(false);
        android.content.Context context = UnityPlayer.currentActivity != null
                ? UnityPlayer.currentActivity : RuntimeEnvironment.getApplication();
        MRGService.service(context, params, MODULE_PARAMS);
        if (!MRGService.getInstance().isInitialized()) return false;
        // started before (another test): its host is pointed at the backend again
        MRGServiceImpl.getInstance().getHost().setUseSSL(false);
        MRGServiceImpl.getInstance().getHost().setHost(backend.host());
        boolean started = MRGServiceImpl.getInstance().awaitStarted(10_000);
        settle();
        return started;
    }

    @Test
    public void run() throws Exception {
        backend();
        launch();
        PluginCommands.register();
        SdkCommands.register();
        AdQualityCommands.register();
        AdNetworkCommands.register();
        AuthCommands.register();
        PushCommands.register();
        PrivacyCommands.register();
        BillingCommands.register();
        AnalyticsCommands.register();
        command("help", "help: lists the commands", args -> USAGE.values().forEach(Start::print));
        print("sdk: " + (sdk() ? "started, " + SdkCommands.summary() : "not started: " + MRGServiceImpl.getInstance().getInitError()));
        print("ready: type help for the commands, quit to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            execute(line);
        }
    }

    /** Runs one command line: the longest command name that the line's first words give. */
    public static void execute(String line) {
        String[] words = line.split("\\s+");
        for (int n = Math.min(2, words.length); n > 0; n--) {
            Command command = COMMANDS.get(String.join(" ", Arrays.copyOf(words, n)));
            if (command == null) continue;
            try {
                command.run(Arrays.copyOfRange(words, n, words.length));
                settle();
            } catch (Exception e) {
                print("error: " + e);
            }
            return;
        }
        print("unknown command: " + line + " (help lists them)");
    }

    public static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle state) { LIVE.add(activity); }
        public void onActivityDestroyed(Activity activity) { LIVE.remove(activity); }
        public void onActivityPaused(Activity activity) { if (activity.isFinishing()) LIVE.remove(activity); }
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    }
}
