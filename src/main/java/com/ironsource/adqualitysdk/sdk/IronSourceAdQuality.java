/*
 * A process-wide singleton that initialize starts once. It stores the application context, a kept
 * DeviceState, an EventReporter, an optional device id and a ForegroundMonitor whose callbacks go
 * to dispatch, and then it calls refresh. refresh releases any earlier CampaignManager and posts
 * the app key, user id and package to the init path. It then decrypts the reply's data with the
 * config's secret, applies it, and builds and loads a new CampaignManager, which receives the
 * foreground and background events. initialize, refresh and setUserId lock the instance, while
 * sendCustomSegment, dispatch and the getters read the fields without the lock.
 */
package com.ironsource.adqualitysdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.bridge.Analytics;
import com.ironsource.adqualitysdk.sdk.bridge.BridgeBase;
import com.ironsource.adqualitysdk.sdk.bridge.CampaignManager;
import com.ironsource.adqualitysdk.sdk.bridge.Config;
import com.ironsource.adqualitysdk.sdk.bridge.DebugMode;
import com.ironsource.adqualitysdk.sdk.bridge.DeviceIdProvider;
import com.ironsource.adqualitysdk.sdk.bridge.DeviceState;
import com.ironsource.adqualitysdk.sdk.bridge.Dispatcher;
import com.ironsource.adqualitysdk.sdk.bridge.EventReporter;
import com.ironsource.adqualitysdk.sdk.bridge.ForegroundListener;
import com.ironsource.adqualitysdk.sdk.bridge.ForegroundMonitor;
import com.ironsource.adqualitysdk.sdk.bridge.LifecycleDispatcher;
import com.ironsource.adqualitysdk.sdk.bridge.Logger;
import com.ironsource.adqualitysdk.sdk.bridge.ProviderList;
import com.ironsource.adqualitysdk.sdk.bridge.ResponseData;
import com.ironsource.adqualitysdk.sdk.bridge.ScriptBridge;
import com.ironsource.adqualitysdk.sdk.bridge.SdkUtils;
import com.ironsource.adqualitysdk.sdk.bridge.SegmentSender;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The SDK's entry point for the game. initialize() keeps the start state, watches the app's
 * foreground, asks the ad-quality server for the config (AES-encrypted with the app key) and loads
 * its script classes; the user id and segments go to the server. The server's address is the
 * system property "adquality.host" (host:port, plain HTTP). Every failure is logged under the tag
 * "AdQuality" and leaves the game running.
 */
public final class IronSourceAdQuality {
    public static final String TAG = "AdQuality";
    private static final String INIT_PATH = "/adquality/init";
    private static final String REPORT_PATH = "/adquality/report";
    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final IronSourceAdQuality instance = new IronSourceAdQuality();

    private Context context;
    /**
     * This field also serves as the initialized flag. It is set once the key checks pass, even if
     * later steps of initialize fail.
     */
    private String appKey;
    private DeviceState state;
    private String deviceId;
    private EventReporter reporter;
    private Config config;
    private CampaignManager manager;
    private ForegroundMonitor foregroundMonitor;

    public static IronSourceAdQuality getInstance() {
        return instance;
    }

    /** Starts the SDK once; an empty app key is refused. */
    public synchronized void initialize(Context context, String appKey, ISAdQualityInitConfig initConfig) {
        // TextUtils.isEmpty is true for both null and "", so neither of them counts as a call and
        // a later valid call can still initialize.
        if (TextUtils.isEmpty(appKey)) {
            Logger.logException(TAG, "initialize: the app key is empty", null, false);
            return;
        }
        // Any second call is ignored, even with a different key or config, and nothing here resets
        // the SDK.
        if (this.appKey != null) {
            Logger.log(TAG, "initialize: already initialized", null);
            return;
        }
        // Holding the application context instead of the caller's context keeps the singleton from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        ISAdQualityInitConfig settings = initConfig != null ? initConfig : new ISAdQualityInitConfig();
        DebugMode.getInstance().setEnabled(settings.isDebug());
        try {
            DeviceState kept = new DeviceState();
            kept.setAppKey(appKey);
            kept.setUserId(settings.getUserId());
            kept.setDeviceIdType(settings.getDeviceIdType());
            kept.setDebug(settings.isDebug());
            kept.setExtras(settings.getExtras());
            // The state is assigned only after every setter succeeds, so a failure leaves it null
            // rather than half filled. In that case the reporter gets null, and setUserId only
            // logs.
            state = kept;
        } catch (RuntimeException e) {
            Logger.logException(TAG, "initialize: start state not kept", e, false);
        }
        // The host is read from the system property on each use. With the property unset, this is
        // localhost followed by the report path.
        String url = "http://" + System.getProperty("adquality.host", "localhost") + REPORT_PATH;
        reporter = new EventReporter(url, appKey, state);
        // The device id is read only for ANDROID_ID, and otherwise deviceId stays null.
        if (settings.getDeviceIdType() == ISAdQualityDeviceIdType.ANDROID_ID) {
            try {
                deviceId = DeviceIdProvider.getDeviceId(this.context);
            } catch (RuntimeException e) {
                Logger.logException(TAG, "initialize: no device id", e, false);
            }
        }
        if (this.context instanceof Application) {
            LifecycleDispatcher.getInstance().attach((Application) this.context);
        }
        foregroundMonitor = new ForegroundMonitor(new ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                dispatch("foreground", activity);
            }

            @Override
            public void onBackground(Activity activity) {
                dispatch("background", activity);
            }
        });
        // Java locks are reentrant, so this nested call runs under the same instance lock that
        // initialize holds.
        refresh();
    }

    /** Asks the server for the config again and loads its script classes into a new campaign manager. */
    public synchronized void refresh() {
        // A refresh before a successful initialize does nothing but log.
        if (appKey == null) {
            Logger.logException(TAG, "refresh: not initialized", null, false);
            return;
        }
        // The old manager is released first and cleared even if release throws. Any failure
        // further down then leaves manager null, so foreground and background events go nowhere
        // until a later refresh succeeds.
        if (manager != null) {
            try {
                manager.release();
            } catch (RuntimeException | LinkageError e) {
                Logger.logException(TAG, "old config not released", e, false);
            }
            manager = null;
        }
        try {
            String host = System.getProperty("adquality.host", "localhost");
            Config loaded = new Config(host, INIT_PATH, appKey, context.getPackageName(), appKey);
            ResponseData response = fetch("http://" + host + INIT_PATH);
            // On a non-200 reply, the status code and the raw body are logged and the method
            // returns. The previous config stays in place while manager stays null.
            if (response.getStatus().getCode() != HttpURLConnection.HTTP_OK) {
                Logger.logException(TAG, "config refused: " + response.getStatus().getCode() + " " + response.getRawJson(), null, false);
                return;
            }
            JSONObject reply = response.getJsonObject();
            // If the reply has no "ts", optLong gives 0.
            Dispatcher.instance().setServerTime(reply.optLong("ts"));
            // getString throws when data, iv or salt is missing. The catch below takes that
            // exception, so config keeps its previous value.
            String text = SdkUtils.decryptAes(reply.getString("data"), loaded.getSecret(), reply.getString("iv"), reply.getString("salt"));
            loaded.apply(new JSONObject(text));
            // The new config is assigned only after decryption and apply succeed.
            config = loaded;
            Analytics analytics = new Analytics("http://" + host + REPORT_PATH, appKey, state);
            ProviderList.register(config.getRegistry());
            // The engine's own bridge reports version "1" under the "AdQuality" label.
            manager = new CampaignManager(context, config, analytics, new ScriptBridge(), new BridgeBase(TAG) {
                @Override
                public String getVersion() {
                    return "1";
                }
            });
        } catch (Exception e) {
            Logger.logException(TAG, "config not loaded", e, false);
            return;
        }
        // This is reached only after every step above succeeded, so config is non-null here.
        Logger.log(TAG, "config: classes " + config.getClassMap().keySet(), null);
        try {
            // A failed load is logged, but the manager stays assigned, so events still reach it.
            manager.load();
        } catch (RuntimeException e) {
            Logger.logException(TAG, "campaign manager not loaded", e, false);
        }
    }

    public synchronized void setUserId(String userId) {
        if (state == null) {
            Logger.logException(TAG, "setUserId: no start state", null, false);
            return;
        }
        // The reporter and later fetch calls share this same DeviceState object, and fetch reads
        // the user id from it.
        state.setUserId(userId);
    }

    /** Sends what the game knows about its user to the server. */
    public void sendCustomSegment(ISAdQualitySegment segment) {
        // The field is read once into a local, so a concurrent initialize cannot change the target
        // in the middle of this call.
        EventReporter target = reporter;
        if (target == null) {
            Logger.logException(TAG, "segment: not initialized", null, false);
            return;
        }
        try {
            new SegmentSender(target).send(segment);
        } catch (RuntimeException e) {
            Logger.logException(TAG, "segment not sent", e, false);
        }
    }

    /** The app key given to initialize(), or null before it. */
    public String getAppKey() {
        return appKey;
    }

    /** The state kept at start, or null (before initialize(), or when it could not be kept). */
    public DeviceState getState() {
        return state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The config that the server sent last, or null. */
    public Config getConfig() {
        return config;
    }

    /** The campaign manager of the last config, or null. */
    public CampaignManager getManager() {
        return manager;
    }

    /**
     * The manager is copied to a local because refresh, on another thread, may set the field to
     * null between the check and the call.
     */
    private void dispatch(String event, Activity activity) {
        Logger.log(TAG, event + ": " + activity.getClass().getSimpleName(), null);
        CampaignManager current = manager;
        if (current != null) {
            // The handler gets a mutable list whose only element is the activity.
            current.dispatchEvent(event, new ArrayList<Object>(Collections.singletonList(activity)));
        }
    }

    private ResponseData fetch(String url) throws Exception {
        JSONObject request = new JSONObject();
        request.put("appKey", appKey);
        // With no kept state, the value is null, and org.json's put with a null value leaves
        // "userId" out of the request.
        request.put("userId", state != null ? state.getUserId() : null);
        request.put("package", context.getPackageName());
        return EventReporter.post(url, request);
    }
}
