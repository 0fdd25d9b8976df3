package game.start;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.internal.api.HostSwapInterceptor;
import games.my.mrgs.internal.api.HttpLoggingInterceptor;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.internal.api.RetryRequestInterceptorV2;
import games.my.mrgs.internal.config.MRGSConfig;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.identifier.MRGSOpenUdidClient;
import kotlin.Unit;

import static game.start.Start.command;
import static game.start.Start.print;
import static org.robolectric.Shadows.shadowOf;

/** The SDK core's jobs: start, hosts and SSL, config, fail-over, retries, transfer buffer, store country, OpenUDID. */
public class SdkCommands {
    static MRGServiceImpl sdk() {
        return MRGServiceImpl.getInstance();
    }

    static MRGSHost host() {
        return sdk().getHost();
    }

    /** Runs the main looper until the condition holds, at most the given time. */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is fixed once at the start. The condition is checked before the deadline,
        // so a condition that already holds returns true even when millis is 0, and one last check
        // always follows the final settle.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling the looper first lets main-thread callbacks, such as the OpenUDID reply
            // handler, run before the condition is read.
            Start.settle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            // The looper is not run during the sleep; the pause only gives background threads
            // time. A 15_000 ms wait thus makes up to roughly 750 polls, fewer when settle itself
            // takes time.
            Thread.sleep(20);
        }
    }

    /** The modules that run and the config the SDK has. */
    static String summary() {
        List<String> names = new ArrayList<>();
        // Each entry is a module's name and version string joined by a space.
        for (MRGSLifecycleModule m : sdk().getModules()) names.add(m.getName() + " " + m.getVersionString());
        return "modules: " + names + ", config: " + MRGSRemoteConfig.getInstance().getConfig();
    }

    static void register() {
        command("sdk status", "sdk status: whether the SDK runs, its modules, host and SSL", args -> {
            print("initialized: " + sdk().isInitialized() + ", app active: " + sdk().isAppActive());
            print(summary());
            print("host: " + host().getMRGSHost() + " (api " + host().getApiHost() + ", default: " + host().isUsingDefaultHost()
                    + ", ssl: " + host().isSSL() + ", fail-over: " + HostProvider.getInstance().isEnabled() + ")");
        });
        command("sdk init", "sdk init APPID SECRET: start the SDK again with these (use \"\" for an empty value)", args -> {
            // Every "" in a word is removed, so typing "" gives an empty value. A missing word
            // also gives an empty value.
            String appId = args.length > 0 ? args[0].replace("\"\"", "") : "";
            String secret = args.length > 1 ? args[1].replace("\"\"", "") : "";
            MRGServiceParams params = MRGServiceParams.init(appId, secret, MRGSPlatform.ANDROID);
            // The application, not the activity, is the context here, with the shared
            // MODULE_PARAMS. When the SDK refuses, getInitError gives the reason.
            boolean ok = sdk().init(RuntimeEnvironment.getApplication(), params, Start.MODULE_PARAMS);
            print(ok ? "sdk: started" : "sdk: refused: " + sdk().getInitError());
        });
        command("sdk log", "sdk log on|off: show the SDK's log lines", args -> {
            // Any word other than "on", or no word, sets the stream to null, which turns the log
            // output off.
            ShadowLog.stream = args.length > 0 && args[0].equals("on") ? System.out : null;
            print("log: " + (ShadowLog.stream != null ? "on" : "off"));
        });
        command("sdk host", "sdk host [HOST]: set a custom host (none: back to the default hosts)", args -> {
            // With no argument the host is set to "", which the usage text calls going back to the
            // default hosts. The printout then shows whether the default hosts and fail-over now
            // apply.
            host().setHost(args.length > 0 ? args[0] : "");
            print("host: " + host().getMRGSHost() + " api: " + host().getApiHost() + " default: " + host().isUsingDefaultHost()
                    + " fail-over: " + HostProvider.getInstance().isEnabled());
        });
        command("sdk ssl", "sdk ssl on|off: the SSL switch", args -> {
            // Any word other than "on", or no word, turns SSL off.
            host().setUseSSL(args.length > 0 && args[0].equals("on"));
            print("ssl: " + host().isSSL() + ", host: " + host().getMRGSHost());
        });
        command("sdk url", "sdk url NAME [PATH]: a URL the host builds (config, metrics, products, mygames-products, "
                + "compliance, api, ssl-api, geo, gdpr, oauth, terms, privacy, endpoint PATH)", args -> {
            // URLs are built for Start.APP_ID, not for an app id given to sdk init.
            String id = Start.APP_ID;
            String name = args.length > 0 ? args[0] : "";
            String url;
            switch (name) {
                case "config": url = host().getConfig(id); break;
                case "metrics": url = host().getMetrics(id); break;
                case "products": url = host().products(id); break;
                case "mygames-products": url = host().mygamesProducts(id); break;
                case "compliance": url = host().complianceInfo(id); break;
                case "api": url = host().getAPI(); break;
                case "ssl-api": url = host().getSSLAPI(); break;
                case "geo": url = host().getGEO(); break;
                case "gdpr": url = host().getGDPR(); break;
                case "oauth": url = host().getOauth(); break;
                case "terms": url = host().getGdprTermsLink(); break;
                case "privacy": url = host().getGdprPrivacyLink(); break;
                // The path is the second word, or empty when it is missing.
                case "endpoint": url = host().makeEndpoint(id, args.length > 1 ? args[1] : ""); break;
                // An unknown or missing name is printed in place of a URL; no error is raised.
                default: url = "unknown url name: " + name;
            }
            print(name + ": " + url);
        });
        command("sdk config", "sdk config: fetch the config again and show it", args -> {
            // A null result means the fetch failed, so the config the remote-config singleton
            // still holds is printed instead.
            MRGSConfig config = sdk().fetchConfig();
            print(config == null ? "config: couldn't fetch (kept: " + MRGSRemoteConfig.getInstance().getConfig() + ")" : "config: " + config);
        });
        command("sdk country", "sdk country: the Play Store country code that the SDK saved (waits up to 15 s)", args -> {
            // An empty string counts as not saved, so the wait ends only once the SDK writes a
            // non-empty code.
            boolean saved = await(() -> !MRGS.getUserDefaults("billing.google.country_code", "").isEmpty(), 15_000);
            print(saved ? "store country: " + MRGS.getUserDefaults("billing.google.country_code", "") : "store country: none saved");
        });
        command("sdk udid", "sdk udid: the OpenUDID from the other apps' services (setting udid.apps = pkg=UDID,...; pkg= : a service that never answers)", args -> {
            // The fake services are installed before the client is asked, so it can find and bind
            // them.
            installOpenUdidApps();
            // Stays null until one of the callbacks sets it; await polls it for up to 10 s.
            AtomicReference<String> result = new AtomicReference<>();
            MRGSOpenUdidClient.getClient(RuntimeEnvironment.getApplication()).getOpenUDID(new MRGSOpenUdidClient.ResultCallback() {
                public void onSuccess(String uuid) { result.set("udid: " + uuid); }
                public void onFailure(Exception error) { result.set("udid error: " + error); }
            });
            print(await(() -> result.get() != null, 10_000) ? result.get() : "udid: no answer");
        });
        command("sdk transfer", "sdk transfer ACTION [KEY=VALUE...]: queue a request to send at once and show what the server got", args -> {
            // The count is taken before queueing, so a new entry on the backend shows the request
            // arrived.
            int before = Start.core.transfers.size();
            MRGSMap post = new MRGSMap();
            for (int i = 1; i < args.length; i++) {
                // Only the first '=' splits, so "a=b=c" gives key a and value "b=c". A word
                // without '=' gets an empty value.
                String[] kv = args[i].split("=", 2);
                post.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            // The request holds a GET map with the action (empty if no words were given), the POST
            // map, and SENDING_PARAMS with SEND_NOW true.
            MRGSMap request = new MRGSMap("GET", new MRGSMap("action", args.length > 0 ? args[0] : ""));
            request.put("POST", post);
            request.put("SENDING_PARAMS", new MRGSMap("SEND_NOW", true));
            MRGSTransferManager.addToSendingBuffer(request);
            boolean got = await(() -> Start.core.transfers.size() > before, 10_000);
            // On success the newest record on the backend is printed; otherwise the size of the
            // buffer that still holds the request.
            print(got ? "server got: " + Start.core.transfers.get(Start.core.transfers.size() - 1) : "server got nothing; queued: " + MRGSTransferManager.getBuffer().size());
        });
        command("sdk buffer", "sdk buffer [send]: the transfer buffer (send: send it now)", args -> {
            // Sends only when the first word is exactly "send"; the buffer is printed either way.
            if (args.length > 0 && args[0].equals("send")) print("sent: " + MRGSTransferManager.send());
            print("queued: " + MRGSTransferManager.getBuffer());
        });
        command("sdk retry", "sdk retry FAILS [MAX]: a request the server fails FAILS times (503), retried up to MAX times", args -> {
            // FAILS is required: a missing word or a non-number throws, and execute prints it as
            // an error. MAX defaults to 3.
            int fails = Integer.parseInt(args[0]);
            int max = args.length > 1 ? Integer.parseInt(args[1]) : 3;
            RestClient client = new RestClient.Builder()
                    .addInterceptor(new RetryRequestInterceptorV2(c -> {
                        c.setMaxRetries(max);
                        c.exponentialDelay(2.0, 4000);
                        return Unit.INSTANCE;
                    }))
                    .addInterceptor(new HttpLoggingInterceptor()).build();
            // System.nanoTime gives each run a key it has not used before. The fail count goes to
            // the server unchanged.
            String url = "http://" + Start.backend.host() + "/core/flaky?key=" + System.nanoTime() + "&fail=" + fails;
            HttpResponse response = client.newCall(new HttpRequest.Builder().url(url).get().build()).execute();
            print("code: " + response.code() + " body: " + response.body());
        });
        command("sdk timeout", "sdk timeout MS SERVER_MS: a request with a MS request timeout to a server that answers after SERVER_MS", args -> {
            // The first word is the client's request timeout in ms. The second goes to the server
            // as text, without parsing.
            RestClient client = new RestClient.Builder().requestTimeout(Long.parseLong(args[0]), TimeUnit.MILLISECONDS).build();
            String url = "http://" + Start.backend.host() + "/core/slow?ms=" + args[1];
            try {
                HttpResponse response = client.newCall(new HttpRequest.Builder().url(url).get().build()).execute();
                // The elapsed time is the response's end time minus its start time.
                print("code: " + response.code() + " in " + (response.endTimeDirty() - response.startTimeDirty()) + " ms");
            } catch (IOException e) {
                print("failed: " + e);
            }
        });
        command("sdk failover", "sdk failover: back to the default hosts (two local servers; settings backend.primary.delay, "
                + "backend.fallback.delay, backend.primary.down), then requests failing on the current host until it pings", args -> {
            // The primary host is down only when the system property backend.primary.down parses
            // as true; it defaults to false.
            print("hosts: " + Start.core.startDefaultHosts("primary.example", "fallback.example",
                    Boolean.parseBoolean(System.getProperty("backend.primary.down", "false"))));
            // An empty host puts the SDK back on its default hosts, which the host-swap
            // interceptor works with.
            host().setHost("");
            HostProvider provider = HostProvider.getInstance();
            // The saved host timestamp is reset to 0 before the requests start.
            MRGS.setUserDefaults("core.current_host_timestamp", 0L);
            RestClient client = new RestClient.Builder().connectTimeout(2, TimeUnit.SECONDS)
                    .addInterceptor(new HostSwapInterceptor()).build();
            int failures = 0;
            // Eleven requests with a 2 s connect timeout each; every IOException counts as one
            // failure.
            for (int i = 0; i < 11; i++) {
                try {
                    client.newCall(new HttpRequest.Builder().url(host().getConfig(Start.APP_ID)).get().build()).execute();
                } catch (IOException e) {
                    failures++;
                }
            }
            print("failed requests: " + failures + " on " + provider.getCurrentHost());
            ping(provider);
        });
        command("sdk ping", "sdk ping: ping the default hosts now and keep or switch the host", args -> {
            // The timestamp is reset before the ping starts, as in sdk failover.
            MRGS.setUserDefaults("core.current_host_timestamp", 0L);
            HostProvider.getInstance().runPingAsync();
            ping(HostProvider.getInstance());
        });
    }

    static void ping(HostProvider provider) throws InterruptedException {
        long before = System.currentTimeMillis();
        // Done once the SDK saves a host timestamp no earlier than the start of this call, that
        // is, a choice made after it.
        boolean done = await(() -> MRGS.getUserDefaults("core.current_host_timestamp", 0L) >= before, 15_000);
        print((done ? "host chosen: " : "no host chosen yet: ") + provider.getCurrentHost()
                + " (saved: " + MRGS.getUserDefaults("core.current_host", "") + ")");
    }

    /** The other apps on the device that offer an OpenUDID service, from the setting udid.apps. */
    public static void installOpenUdidApps() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        String setting = System.getProperty("udid.apps", "");
        // An empty setting splits into one empty entry, which the check below skips.
        for (String entry : setting.split(",")) {
            String[] kv = entry.trim().split("=", 2);
            // An entry with no '=' or with an empty package is skipped. "pkg=" is kept with an
            // empty UDID, so "a.b=X, c.d=" installs two services: one that answers X and one that
            // is silent.
            if (kv.length < 2 || kv[0].isEmpty()) continue;
            // The service class is the package name plus ".OpenUdidService".
            ComponentName service = new ComponentName(kv[0], kv[0] + ".OpenUdidService");
            // If the service is already present it is not added again, so running sdk udid twice
            // does not duplicate it.
            pm.addServiceIfNotPresent(service);
            try {
                // Services are registered under the action games.my.mrgs.intent.action.OPEN_UDID.
                // A failure here is rethrown unchecked, and execute prints it as an error.
                pm.addIntentFilterForService(service, new IntentFilter("games.my.mrgs.intent.action.OPEN_UDID"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            String udid = kv[1];
            // The handler runs on the main looper, so it replies only while await's settle idles
            // the looper.
            Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (udid.isEmpty()) return; // an app whose service never answers
                    // The reply carries MRGSOpenUdidClient.WHAT_OPEN_UDID with the UDID under
                    // "udid" and goes to the sender's replyTo. A RemoteException drops the reply.
                    Message reply = Message.obtain(null, MRGSOpenUdidClient.WHAT_OPEN_UDID);
                    reply.getData().putString("udid", udid);
                    try {
                        msg.replyTo.send(reply);
                    } catch (RemoteException ignored) {
                    }
                }
            });
            // Binding an intent for this component then returns the messenger's binder, which the
            // client sends its request to.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(service), service, messenger.getBinder());
        }
    }
}
