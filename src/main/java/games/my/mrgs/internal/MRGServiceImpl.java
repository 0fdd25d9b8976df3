/*
 * Keeps all SDK state on one singleton: params, host, module list, activity counters and the
 * started latch all live on INSTANCE. init() fills them once, then a background thread fetches the
 * config, starts the transfer buffer and opens the latch whatever happened. The lifecycle
 * callbacks and init() both take the instance monitor before touching startedActivities,
 * countedAtInit and appStarted, so app start and stop are decided one at a time. The module list
 * has its own lock and leaves this class only as a copy.
 */
package games.my.mrgs.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.internal.api.HostSwapInterceptor;
import games.my.mrgs.internal.api.HttpLoggingInterceptor;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.internal.api.RetryRequestInterceptorV2;
import games.my.mrgs.internal.config.MRGSConfig;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;
import games.my.mrgs.internal.store.StoreManager;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.MRGSThreadUtil;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The SDK. init() checks the game's params, sets up the host (custom host, SSL), creates each module
 * that MRGSModules names and that is present (by reflection) and initialises it, then in the
 * background fetches the config, hands it to the modules and starts the transfer buffer. It follows
 * the game's activities: the first one started is the app's start (modules, store country code,
 * transfer buffer, session time), the last one stopped its stop.
 */
public final class MRGServiceImpl extends MRGService {
    /**
     * Created eagerly with the class, so getInstance() needs no locking.
     */
    private static final MRGServiceImpl INSTANCE = new MRGServiceImpl();
    /**
     * Static and volatile because setAppContext may be called before init() and from any thread.
     */
    private static volatile Context appContext;

    private final MRGSHostImpl host = new MRGSHostImpl();
    private final List<MRGSLifecycleModule> modules = new ArrayList<>();
    private final Lifecycle lifecycle = new Lifecycle();
    private volatile MRGServiceParams params;
    private volatile boolean initialized;
    private volatile String initError;
    /**
     * Counted down once by startInBackground. A one-shot latch, so it stays open after the first
     * start.
     */
    private final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
    private volatile Activity currentActivity;
    private volatile RestClient restClient;
    /**
     * Guarded by the instance monitor. It is set in init() before any app start can call it.
     */
    private StoreManager storeManager;
    /**
     * Activities started and not yet stopped. Stop is reported when this drops to zero.
     */
    private int startedActivities;
    /**
     * The activity init() already counted. Its first onActivityStarted or onActivityStopped clears
     * this, so that activity is counted only once.
     */
    private Activity countedAtInit;
    /**
     * True between onAppStart and onAppStop. Each of the two returns at once when the flag already
     * has its value.
     */
    private boolean appStarted;

    private MRGServiceImpl() {
    }

    public static MRGServiceImpl getInstance() {
        return INSTANCE;
    }

    public static Context getAppContextInternal() {
        return appContext;
    }

    /** Gives the SDK its context (an activity also becomes the current one); null is ignored. */
    public static void setAppContext(Context context) {
        if (context == null) return;
        // The application context is preferred so the given activity is not kept as the SDK's
        // context. When getApplicationContext() returns null, the given context is used as is.
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
        // An activity passed here becomes current at once, which lets init() count it as started
        // before any lifecycle callback arrives.
        if (context instanceof Activity) INSTANCE.currentActivity = (Activity) context;
    }

    public MRGSHost getHost() {
        return host;
    }

    /** The client the core sends with: retries (server errors, exceptions), host fail-over reports, log. */
    public RestClient getRestClient() {
        // Double-checked creation: the volatile field is read once into a local, and only a null
        // result takes the lock. Inside, the field is checked again, so racing callers all get the
        // client the first one built.
        RestClient client = restClient;
        if (client == null) {
            synchronized (this) {
                if (restClient == null) {
                    restClient = new RestClient.Builder()
                            .connectTimeout(MRGSDefine.DEFAULT_HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(MRGSDefine.DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                            .requestTimeout(MRGSDefine.DEFAULT_HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                            .addInterceptor(new RetryRequestInterceptorV2())
                            .addInterceptor(new HostSwapInterceptor())
                            .addInterceptor(new HttpLoggingInterceptor())
                            .build();
                }
                client = restClient;
            }
        }
        return client;
    }

    /**
     * Starts the SDK once. Wrong params (no context, empty app id or secret) are reported in the log
     * and the SDK stays off.
     */
    public synchronized boolean init(Context context, MRGServiceParams params, List<? extends MRGSModuleParams> moduleParams) {
        if (context == null) {
            return refuse("MRGService couldn't start: context is null");
        }
        if (params == null || MRGSStringUtils.isEmpty(params.getAppId()) || MRGSStringUtils.isEmpty(params.getSecret())) {
            return refuse("MRGService couldn't start: appId and secret cannot be null or empty");
        }
        // Checked after the params checks, so a second call with bad params reports the params
        // error instead; either way initError is overwritten.
        if (initialized) {
            return refuse("MRGService is already initialized");
        }
        // Cleared only when the call goes on to start, so getInitError() keeps the last refusal's
        // reason until a successful init.
        initError = null;
        // Switched first so the log lines from the rest of init() follow the game's debug setting.
        MRGSLog.setDebug(params.isDebuggable());
        setAppContext(context);
        this.params = params;
        MRGSLog.d("MRGService init, appId: " + params.getAppId());

        // Set before the background config fetch and the transfer buffer, both of which are given
        // this host object.
        host.setUseSSL(params.isUseSSL());
        if (MRGSStringUtils.isNotEmpty(params.getCustomHost())) {
            host.setHost(params.getCustomHost());
        }
        // Activity tracking depends on this registration. When appContext is no Application, app
        // start can only come from the end of init().
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycle);
        }
        // Created before modules load and before any onAppStart, which calls
        // storeManager.onAppStarted().
        storeManager = new StoreManager(appContext);

        loadModules(moduleParams == null ? Collections.emptyList() : moduleParams);
        // Set after the modules load, so isInitialized() turns true only once the module list is
        // complete.
        initialized = true;

        // Until MRGSTransferManager.start runs in the background, its sends find no sender and
        // queued requests stay in the buffer.
        MRGSThreadUtil.invokeInBackground(this::startInBackground);
        // The ping runs only for the default host; a custom host is used as given.
        if (host.isUsingDefaultHost()) HostProvider.getInstance().runPingAsync();

        // Covers init() called from inside an activity, whose start the callbacks were registered
        // too late to see. A finishing activity is skipped because it is about to stop.
        Activity activity = currentActivity;
        if (activity != null && !activity.isFinishing()) {
            startedActivities = Math.max(startedActivities, 1);
            // Example: init() in A.onCreate sets the count to 1 and countedAtInit to A. The later
            // onActivityStarted(A) clears countedAtInit without counting A again, so the count
            // stays 1.
            countedAtInit = activity;
            onAppStart(activity);
        }
        return true;
    }

    /**
     * Records the reason for getInitError() as well as logging it. It returns false so init() can
     * return its result directly.
     */
    private boolean refuse(String reason) {
        initError = reason;
        MRGSLog.error(reason);
        return false;
    }

    /** Why the last init() refused to start the SDK, or null. */
    public String getInitError() {
        return initError;
    }

    /** Waits until the start's background part (config fetch, transfer buffer) is done; false on timeout. */
    public boolean awaitStarted(long timeoutMillis) throws InterruptedException {
        // Returns true at once on every call after the background start has finished, since the
        // latch never closes again.
        return started.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private void loadModules(List<? extends MRGSModuleParams> moduleParams) {
        // Keyed by the params' concrete class, so of two params of the same class the later one is
        // kept. Null entries are dropped.
        Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> byClass = new LinkedHashMap<>();
        for (MRGSModuleParams p : moduleParams) {
            if (p != null) byClass.put(p.getClass(), p);
        }
        Map<String, JSONObject> jsonParams = new LinkedHashMap<>();
        // Uses the config MRGSRemoteConfig holds now, since the fresh fetch only happens later in
        // startInBackground. A module with no JSON there gets no entry.
        MRGSConfig saved = MRGSRemoteConfig.getInstance().getConfig();
        for (MRGSModules entry : MRGSModules.values()) {
            JSONObject json = saved.getModuleConfig(entry.moduleName);
            if (json != null) jsonParams.put(entry.moduleName, json);
        }
        // Modules are created and initialised in the order MRGSModules declares them. A class
        // missing from the app yields null and is skipped.
        for (MRGSModules entry : MRGSModules.values()) {
            MRGSLifecycleModule module = createModule(entry.fullName());
            if (module == null) continue;
            try {
                // A module whose init returns false or throws is neither registered for config
                // updates nor added, so it gets no lifecycle calls later.
                if (!module.init(this, params, byClass, jsonParams)) {
                    MRGSLog.error("MRGService: module " + module.getName() + " failed to init");
                    continue;
                }
            } catch (Throwable e) {
                MRGSLog.error("MRGService: module " + entry.fullName() + " failed to init", e);
                continue;
            }
            if (module instanceof MRGSRemoteConfig.OnUpdateConfigListener) {
                MRGSRemoteConfig.getInstance().addListener((MRGSRemoteConfig.OnUpdateConfigListener) module);
            }
            synchronized (modules) {
                modules.add(module);
            }
            MRGSLog.d("MRGService: module " + module.getName() + " " + module.getVersionString() + " started");
        }
    }

    /** The module of that class name, or null when it is absent or no module. */
    static MRGSLifecycleModule createModule(String className) {
        try {
            Class<?> type = Class.forName(className);
            // Rejects a class outside MRGSLifecycleModule before any instance is made, so the cast
            // below cannot fail.
            if (!MRGSLifecycleModule.class.isAssignableFrom(type)) {
                MRGSLog.error("MRGService: " + className + " is no module");
                return null;
            }
            // Needs a no-argument constructor; setAccessible lets it be private.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (MRGSLifecycleModule) constructor.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Throwable e) {
            MRGSLog.error("MRGService: couldn't create module " + className, e);
            return null;
        }
    }

    private void startInBackground() {
        try {
            // Read once into a local so the fetch and the transfer sender use the same params
            // object.
            MRGServiceParams current = params;
            MRGSConfig config = MRGSRemoteConfig.getInstance().fetch(getRestClient(), host, current.getAppId(), current.getSecret());
            // the buffer is its own retry: a request that fails stays queued for the next round
            MRGSTransferManager.start(new RestClient.Builder()
                    .connectTimeout(MRGSDefine.DEFAULT_HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(MRGSDefine.DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HostSwapInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor())
                    .build(), host, current);
            // Runs only when the fetched config exists and enables the check; a null config skips
            // it.
            if (config != null && config.isIntegrationCheckEnabled()) {
                runIntegrationCheck();
            }
        } finally {
            // In finally, so awaitStarted() is released even when the fetch or the transfer start
            // throws.
            started.countDown();
        }
    }

    /** Fetches the config again (blocking) and hands it to the modules; null when it failed. */
    public MRGSConfig fetchConfig() {
        return MRGSRemoteConfig.getInstance().fetch(getRestClient(), host, params.getAppId(), params.getSecret());
    }

    /** Runs the integration check with the modules that take part (blocking). */
    public void runIntegrationCheck() {
        // Works on a copy from getModules(). Only modules implementing OnIntegrationInterceptor
        // take part.
        List<OnIntegrationInterceptor> interceptors = new ArrayList<>();
        for (MRGSLifecycleModule module : getModules()) {
            if (module instanceof OnIntegrationInterceptor) interceptors.add((OnIntegrationInterceptor) module);
        }
        MRGSIntegrationCheck.run(getRestClient(), host, params.getAppId(), params.getSecret(), interceptors);
    }

    public List<MRGSLifecycleModule> getModules() {
        // Copies under the list's lock, so callers can iterate while loadModules is still adding.
        synchronized (modules) {
            return new ArrayList<>(modules);
        }
    }

    private synchronized void onAppStart(Activity activity) {
        // Only the first start after a stop goes on. Later activity starts return here, so
        // session, store and transfer timer start once.
        if (appStarted) return;
        appStarted = true;
        MRGSLog.d("MRGService: app started");
        MRGSApplicationImpl.getInstance().onSessionStarted();
        storeManager.onAppStarted();
        // The interval comes from the config held at this moment. MRGSTransferManager.onAppStarted
        // cancels any earlier timer and raises an interval under 1 second to 1.
        MRGSTransferManager.onAppStarted(MRGSRemoteConfig.getInstance().getConfig().getSendingInterval());
        // Each module gets its own try, so one throwing module does not keep the others from the
        // call.
        for (MRGSLifecycleModule module : getModules()) {
            try {
                module.onAppStart(activity);
            } catch (Throwable e) {
                MRGSLog.error("MRGService: module " + module.getName() + " failed on app start", e);
            }
        }
    }

    private synchronized void onAppStop(Activity activity) {
        if (!appStarted) return;
        appStarted = false;
        MRGSLog.d("MRGService: app stopped");
        storeManager.onAppStopped();
        // Cancels the periodic send and queues one last send before the session ends.
        MRGSTransferManager.onAppStopped();
        MRGSApplicationImpl.getInstance().onSessionEnded();
        for (MRGSLifecycleModule module : getModules()) {
            try {
                module.onAppStop(activity);
            } catch (Throwable e) {
                MRGSLog.error("MRGService: module " + module.getName() + " failed on app stop", e);
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean isAppActive() {
        return appStarted;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public MRGServiceParams getServiceParams() {
        return params;
    }

    private final class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // Created, started and resumed all make the activity current, so currentActivity
            // follows whichever activity moved last.
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
            synchronized (MRGServiceImpl.this) {
                // The activity init() already counted is not counted twice; any other start raises
                // the count. onAppStart returns at once when the app is already started.
                if (activity == countedAtInit) countedAtInit = null;
                else startedActivities++;
                onAppStart(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (MRGServiceImpl.this) {
                // Clearing here too covers init() called after the activity had started, when no
                // onActivityStarted for it ever comes.
                if (activity == countedAtInit) countedAtInit = null;
                // Floored at zero for an activity that was never counted. Example: init() gets an
                // application context while A runs, so nothing is counted; when A stops, 0 - 1 is
                // held at 0 and onAppStop returns because appStarted is false.
                startedActivities = Math.max(0, startedActivities - 1);
                if (startedActivities == 0) onAppStop(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still current, so destroying a
            // background activity keeps the foreground one.
            if (currentActivity == activity) currentActivity = null;
        }
    }
}
