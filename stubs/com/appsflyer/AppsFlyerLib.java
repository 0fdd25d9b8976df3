// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar). Nothing leaves the machine: it
// records what it is given (settings, consent, the customer user id, events, ad revenue) and answers its
// callbacks on the main looper from what the start feeds it:
// - conversion data, on start(): the setting appsflyer.conversion, a JSON object of attribution values
//   (none set: an organic install), or "fail" for a failed attribution;
// - deep links: the data of the launching activity's intent on start(), and performOnDeepLinking(intent).
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    /** One in-app event that was logged. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + " " + new JSONObject(values);
        }
    }

    private static AppsFlyerLib instance = new AppsFlyerLib();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Every call received, one line each, in order. */
    public final List<String> given = new CopyOnWriteArrayList<>();
    public final List<Event> events = new CopyOnWriteArrayList<>();
    public final List<AFAdRevenueData> adRevenue = new CopyOnWriteArrayList<>();
    public volatile String devKey;
    public volatile boolean anonymized;
    public volatile boolean waitingForCustomerUserId;
    public volatile int starts;
    public volatile String currencyCode;
    public volatile AppsFlyerConsent consent;
    public volatile boolean tcfDataCollection;
    public volatile Map<String, Object> additionalData;
    private volatile AppsFlyerConversionListener conversionListener;
    private volatile DeepLinkListener deepLinkListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /** A fresh SDK, as after a new install of the app (for tests). */
    public static void reset() {
        instance = new AppsFlyerLib();
        AppsFlyerProperties.getInstance().set(AppsFlyerProperties.APP_USER_ID, null);
    }

    private void record(String line) {
        given.add(line);
    }

    /**
     * This is only recorded here, while the SDK would send its requests to the given host.
     */
    public void setHost(String hostPrefix, String hostName) {
        record("setHost " + hostPrefix + " " + hostName);
    }

    public void anonymizeUser(boolean anonymize) {
        anonymized = anonymize;
        record("anonymizeUser " + anonymize);
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        record("init " + key);
        return this;
    }

    public void setDebugLog(boolean debug) {
        // This is only recorded here, while the SDK would turn on its debug logging.
        record("setDebugLog " + debug);
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        record("setLogLevel " + level);
    }

    public void setCollectOaid(boolean collect) {
        record("setCollectOaid " + collect);
    }

    public void setAppInviteOneLink(String oneLinkId) {
        record("setAppInviteOneLink " + oneLinkId);
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set(AppsFlyerProperties.APP_USER_ID, id);
        record("setCustomerUserId " + id);
    }

    public void waitForCustomerUserId(boolean wait) {
        waitingForCustomerUserId = wait;
        record("waitForCustomerUserId " + wait);
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        AppsFlyerProperties.getInstance().set(AppsFlyerProperties.APP_USER_ID, id);
        waitingForCustomerUserId = false;
        // Only stores the id and clears the wait here, unlike the SDK, which goes on to log the
        // held-back session, so starts and the conversion callback stay untouched.
        record("setCustomerIdAndLogSession " + id);
    }

    public void start(Context context) {
        if (devKey == null) {
            record("start refused: init was not called");
            return;
        }
        starts++;
        record("start");
        AppsFlyerConversionListener listener = conversionListener;
        String conversion = System.getProperty("appsflyer.conversion", "");
        main.post(() -> {
            if (listener == null) return;
            if (conversion.equals("fail")) {
                listener.onConversionDataFail("attribution failed");
                return;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            try {
                JSONObject json = new JSONObject(conversion.isEmpty() ? "{\"af_status\":\"Organic\"}" : conversion);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, json.get(key));
                }
                // Counts the calls to start() on this instance only, so only its first start
                // reports true. The SDK instead marks the first launch after install, and that
                // persists across app runs.
                data.put("is_first_launch", starts == 1);
                listener.onConversionDataSuccess(data);
            } catch (Exception e) {
                listener.onConversionDataFail(e.getMessage());
            }
        });
        if (context instanceof Activity && ((Activity) context).getIntent() != null && ((Activity) context).getIntent().getData() != null) {
            performOnDeepLinking(((Activity) context).getIntent(), context);
        }
    }

    /** Resolves the deep link that opened the app: its query values go to both listeners. */
    public void performOnDeepLinking(Intent intent, Context context) {
        Uri uri = intent.getData();
        record("performOnDeepLinking " + uri);
        if (uri == null) return;
        JSONObject values = new JSONObject();
        Map<String, String> attribution = new HashMap<>();
        try {
            for (String name : uri.getQueryParameterNames()) {
                values.put(name, uri.getQueryParameter(name));
                attribution.put(name, uri.getQueryParameter(name));
            }
            values.put("link", uri.toString());
        } catch (Exception ignored) {
        }
        attribution.put("link", uri.toString());
        main.post(() -> {
            DeepLinkListener udl = deepLinkListener;
            // Every link with data answers FOUND with its query values, while the SDK resolves
            // links through its servers and can also answer NOT_FOUND or ERROR.
            if (udl != null) udl.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(values)));
            AppsFlyerConversionListener listener = conversionListener;
            if (listener != null) listener.onAppOpenAttribution(attribution);
        });
    }

    public String getAppsFlyerUID(Context context) {
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCurrencyCode(String code) {
        currencyCode = code;
        record("setCurrencyCode " + code);
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        Event event = new Event(name, values != null ? new HashMap<>(values) : new HashMap<>());
        events.add(event);
        record("logEvent " + event);
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
        record("subscribeForDeepLink");
    }

    public void enableTCFDataCollection(boolean enable) {
        tcfDataCollection = enable;
        record("enableTCFDataCollection " + enable);
    }

    public void setConsentData(AppsFlyerConsent consentData) {
        consent = consentData;
        record("setConsentData " + consentData);
    }

    public void setAdditionalData(Map<String, ?> data) {
        additionalData = data != null ? new HashMap<>(data) : null;
        record("setAdditionalData " + (data != null ? new JSONObject(data) : null));
    }

    public volatile String uninstallToken;

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
        record("updateServerUninstallToken " + token);
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> values) {
        adRevenue.add(data);
        record("logAdRevenue " + data + " " + (values != null ? new JSONObject(values) : "{}"));
    }
}
