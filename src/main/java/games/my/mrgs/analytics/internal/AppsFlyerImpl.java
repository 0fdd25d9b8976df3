/*
 * Connects the MRGS analytics layer to the AppsFlyer SDK. It configures the SDK in init, then
 * starts it at most once, either right away from start or later, once TCF consent arrives or the
 * TCF wait timer ends. While the customer-user-id wait mode is on, events are queued in
 * missedEvents and sent again once setCustomerUserId supplies an id. Conversion, attribution and
 * deep-link results are kept so that listeners set later still receive them. Cumulative
 * session-time milestones are also reported as AppsFlyer events. init must run first: until it
 * does, appsFlyerParams is null and most public calls do nothing.
 */
package games.my.mrgs.analytics.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.analytics.MRGSAppsFlyer;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.ConsentStatus;
import games.my.mrgs.internal.MRGSApplicationImpl;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.utils.Preconditions;
import games.my.mrgs.tracker.Tracker;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.MRGSSharedPreferences;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.Consumer;
import games.my.mrgs.utils.optional.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements DeepLinkListener so that init can subscribe this object and hold the deep link result
 * until a caller's listener is set.
 */
final class AppsFlyerImpl extends MRGSAppsFlyer implements DeepLinkListener {

    private static final String allSessionKey = "core.total_session_time";
    private static final String EVENT_SESSIONS_TOTAL_TIME_10_MIN = "mrgs_cumulative_session_time_10min";
    private static final String EVENT_SESSIONS_TOTAL_TIME_30_MIN = "mrgs_cumulative_session_time_30min";
    private static final String EVENT_SESSIONS_TOTAL_TIME_60_MIN = "mrgs_cumulative_session_time_60min";
    private static final String EVENT_SESSIONS_TOTAL_TIME_90_MIN = "mrgs_cumulative_session_time_90min";
    private static final String EVENT_SESSIONS_TOTAL_TIME_180_MIN = "mrgs_cumulative_session_time_180min";
    private static final String EVENT_DMA ="mrgs_dma_start";


    /**
     * Thresholds are in seconds, matched against the total session time (for example TEN_MINUTES
     * is 600 and THREE_HOURS is 10800).
     */
    private static final long TEN_MINUTES = TimeUnit.MINUTES.toSeconds(10);
    private static final long THIRTY_MINUTES = TimeUnit.MINUTES.toSeconds(30);
    private static final long ONE_HOURS = TimeUnit.HOURS.toSeconds(1);
    private static final long NINETY_MINUTES = TimeUnit.MINUTES.toSeconds(90);
    private static final long THREE_HOURS = TimeUnit.HOURS.toSeconds(3);

    private static final String PREFS_FILE_NAME = "mrgservice.comon.analytics_shared_preferences";
    private static final String ENABLE_SEND_SESSION_TIME_KEY = "allow_send_session_time_to_user";
    /**
     * User-defaults key holding the session total at the last report; a milestone fires only when
     * the stored value was below its threshold.
     */
    private static final String LAST_REPORTED_TOTAL_SESSION_TIME_KEY = "mrgs.analytics.last_reported_total_session_time";

    private static final String APPSFLYER_HOST = "appsflyersdk.com";
    /**
     * Stores the TCF type and manual consent across launches; hasTctCache decides whether the wait
     * timer and the DMA event are needed.
     */
    private final Storage storage;

    /**
     * Stays null until init, and isEnable treats null as "not initialised".
     */
    private MRGSAppsFlyerParams appsFlyerParams;

    /**
     * Context from init, used later by logEvent, getAppsFlyerUID and starts triggered by consent
     * callbacks.
     */
    private Context context = null;
    private boolean needCollectOaid = false;
    /**
     * These four hold the latest results from conversionListenerProxy and are replayed to a
     * listener set after the results arrived.
     */
    private Optional<String> conversionData = Optional.empty();
    private Optional<String> appOpenAttribution = Optional.empty();
    private Optional<String> conversionDataError = Optional.empty();
    private Optional<String> appOpenAttributionError = Optional.empty();
    private Optional<MRGSAppsFlyerConversionListener> conversionListener = Optional.empty();
    /**
     * Non-null while the TCF wait timer is pending; start refuses to start the SDK during that
     * time, and stopTCFTimer clears it.
     */
    private volatile Runnable runningTCFTimer = null;
    /**
     * Session-logging action stored by setCustomerUserId before the SDK has started;
     * startAppsflyer runs it once with its start context.
     */
    private volatile Consumer<Context> pendingLogSession = null;
    /**
     * Marks that consent came from the timer ending and not from the user; sendTCFAnalytics
     * reports it.
     */
    private volatile boolean startedByTimerEnd = false;
    /**
     * While true, sendEvent queues events in missedEvents and does not send them.
     */
    private volatile boolean isStillWaitForCustomerUserId = false;
    /**
     * Set when consent is first recorded with nothing cached, so that startAppsflyer sends the DMA
     * analytics event.
     */
    private volatile boolean needToSendTCFAnalyticsAfterStart = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * compareAndSet on this flag keeps AppsFlyerLib.start from being called more than once.
     */
    private final AtomicBoolean isAppsflyerStarted = new AtomicBoolean(false);
    /**
     * Synchronized list because sendEvent can add entries while resendMissedEvents copies and
     * clears the list on a background thread.
     */
    private final List<Pair<String, Map<String, Object>>> missedEvents  = Collections.synchronizedList(new ArrayList<>());


    private final AppsFlyerKt appsFlyerKt = new AppsFlyerKt();

    /**
     * Deep link result received before any caller's listener was set; setDeepLinkListener delivers
     * it once and clears it.
     */
    @Nullable
    private DeepLinkResult ownDeepLinkResult;

    /**
     * Builds Storage from the MRGS application context.
     */
    AppsFlyerImpl() {
        storage = new Storage(MRGService.getAppContext());
    }

    /**
     * Takes a Storage from outside so it can be replaced.
     */
    @VisibleForTesting
    AppsFlyerImpl(Storage storage) {
        this.storage = storage;
    }

    /**
     * Setup order matters: the host is set before AppsFlyerLib.init, and setCollectOaid reads
     * needCollectOaid here, so setCollectOaid must be called before init to have any effect.
     */
    void init(Context context, @NonNull MRGSAppsFlyerParams appsFlyerParams, boolean isInAppBillingEnabled) {
        this.context = context;
        this.appsFlyerParams = appsFlyerParams;
        debug("init");
        AppsFlyerLib.getInstance().setHost("", APPSFLYER_HOST);
        String devKey = appsFlyerParams.getDevKey();

        // Turns session-time tracking on only when both stored totals are still zero; otherwise
        // the stored flag stays as it is.
        checkSendSessionTimeEnabled();

        AppsFlyerLib.getInstance().anonymizeUser(isInAppBillingEnabled);
        AppsFlyerLib.getInstance().init(devKey, conversionListenerProxy, context.getApplicationContext());
        MRGSIntegrationCheck.getDiagnosticInfo(AnalyticsDiagnostic.class).initialized();

        if (appsFlyerParams.isDebuggable()) {
            AppsFlyerLib.getInstance().setDebugLog(true);
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.DEBUG);
        }

        AppsFlyerLib.getInstance().setCollectOaid(needCollectOaid);

        String appInviteOneLink = appsFlyerParams.getAppInviteOneLink();
        if (MRGSStringUtils.isNotEmpty(appInviteOneLink)) {
            MRGSLog.d("MRGSAppsFlyer setAppInviteOneLink: " + appInviteOneLink);
            AppsFlyerLib.getInstance().setAppInviteOneLink(appInviteOneLink);
        }
        // Picks the customer user id from the device id or the current user; with no user and wait
        // mode enabled, the SDK waits and events are queued; with neither, no id is set.
        if (isMRGSUserIdEnabled) {
            if (appsFlyerParams.shouldUseDeviceIdAsUserId()) {
                MRGSDevice.getInstance().getOpenUDID(openUDID -> {
                    AppsFlyerLib.getInstance().setCustomerUserId(openUDID);
                    MRGSLog.d("MRGSAppsFlyer.init setCustomerUserId: " + openUDID);
                });
            } else {
                String userId = MRGSUsers.getInstance().getCurrentUserId();
                if (userId != null) {
                    AppsFlyerLib.getInstance().setCustomerUserId(userId);
                }else if (appsFlyerParams.getWaitForCustomerUserIdEnabled()) {
                    MRGSLog.d("MRGSAppsFlyer wait customer user Id enabled");
                    isStillWaitForCustomerUserId = true;
                    AppsFlyerLib.getInstance().waitForCustomerUserId(true);
                }

            }
        }

        if (appsFlyerParams.isUnifiedDeepLinkingEnabled()) {
            setDeepLinkListener(this);
        }

        // The wait timer runs only if a TCF wait is configured and no consent type is cached; with
        // a cache, startAppsflyer applies the cached consent.
        if (appsFlyerParams.getWaitForTCF() > 0){
            if (!storage.hasTctCache()){
                startTCFTimer(appsFlyerParams.getWaitForTCF());
            }
        }

        // Consent status changes from appsFlyerKt are passed to onConsentCollectionChanged.
        appsFlyerKt.setOnConsentCollectionChangedListener(this::onConsentCollectionChanged);
        appsFlyerKt.initialize(context, appsFlyerParams);
    }

    boolean isEnable() {
        return appsFlyerParams != null;
    }

    private void debug(@NonNull String message) {
        if (appsFlyerParams != null && appsFlyerParams.isDebuggable()) {
            Log.d(TAG, message);
        }
    }

    boolean isForwardMetricsEnabled() {
        return appsFlyerParams != null && appsFlyerParams.isForwardMetricsEnabled();
    }

    boolean isForwardPaymentsEnabled() {
        return appsFlyerParams != null && appsFlyerParams.isForwardPaymentsEnabled();
    }


    /**
     * Skipped while the TCF timer is pending; the consent callbacks or the timer's end start the
     * SDK later.
     */
    void start(Activity activity) {
        if (isEnable() && runningTCFTimer == null){
            startAppsflyer(activity);
        }
    }

    /**
     * FINISHED means automatic TCF and NOT_TCF_COUNTRY means non-GDPR consent. TIMEOUT sets "no
     * consent" only if nothing is cached, so a stored choice is kept; other statuses are only
     * logged.
     */
    private void onConsentCollectionChanged(ConsentStatus status){
        MRGSLog.d(TAG + "#onConsentCollectionChanged: " + status);
        if (status == ConsentStatus.FINISHED){
            onCMPConsentCollectionFinished();
        } else if (status == ConsentStatus.NOT_TCF_COUNTRY) {
            setConsentData(AppsFlyerConsent.forNonGDPRUser());
        } else if (status == ConsentStatus.TIMEOUT){
            if (!storage.hasTctCache()){
                setConsentData(AppsFlyerConsent.forGDPRUser(false, false));
            }
        } else {
            MRGSLog.warning(TAG + " onConsentCollectionChanged unknown status: " + status);
        }
    }

    /**
     * Prefers the current activity over a non-activity context, and keeps the given context if
     * there is no current activity.
     */
    private void startAppsflyer(Context context){
        if (!isEnable()){
            return;
        }

        if (isAppsflyerStarted.compareAndSet(false, true)) {
            // Applies the cached consent before start so that the SDK starts with it.
            if (appsFlyerParams.getWaitForTCF() > 0) {
                setConsentFromCacheIfExist();
            }

            if (!(context instanceof Activity)) {
                Activity activity = MRGService.getInstance().getCurrentActivity();
                if (activity != null) {
                    context = activity;
                }
            }

            MRGSLog.d(TAG + " AppsFlyer is started: " + context);
            AppsFlyerLib.getInstance().start(context);
            MRGSIntegrationCheck.getDiagnosticInfo(AnalyticsDiagnostic.class).start();

            // Reads the volatile field into a local, then clears it before running, so the pending
            // session logging runs only once.
            Consumer<Context> accept = pendingLogSession;
            if (accept != null) {
                pendingLogSession = null;
                accept.accept(context);
            }
            if (needToSendTCFAnalyticsAfterStart){
                sendTCFAnalytics();
            }
        }
    }

    /**
     * Returns an empty string when the module is disabled or the SDK has no UID yet.
     */
    @NonNull
    @Override
    public String getAppsFlyerId() {
        if (isEnable()) {
            String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
            return uid != null ? uid : "";
        } else {
            MRGSLog.d("MRGSAppsFlyer cannot get AppsFlyerID cause: MRGSAppsFlyer is disabled by config");
            return "";
        }
    }

    /**
     * Reads the id the SDK stores under the "AppUserId" property, with an empty string in place of
     * null.
     */
    @NonNull
    @Override
    public String getCustomerUserId() {
        String customerUserId = null;
        if (isEnable()) {
            customerUserId = AppsFlyerProperties.getInstance().getString("AppUserId");
        } else {
            MRGSLog.d("MRGSAppsFlyer cannot getCustomerUserId: MRGSAppsFlyer is disabled by config");
        }
        return customerUserId != null ? customerUserId : "";
    }

    /**
     * Results that arrived earlier are replayed to the new listener at once.
     */
    @Override
    public void setConversionListener(MRGSAppsFlyerConversionListener listener) {
        this.conversionListener = Optional.of(listener);
        sendConvertionDataIfNeeded(listener);
    }

    /**
     * Replays in a fixed order: conversion success, conversion failure, app-open attribution,
     * attribution failure; only the cached ones are sent.
     */
    private void sendConvertionDataIfNeeded(MRGSAppsFlyerConversionListener listener){
        if (listener != null){
            if (conversionData.isPresent()) listener.onConversionDataSuccess(conversionData.get());
            if (conversionDataError.isPresent()) listener.onConversionDataFail(conversionDataError.get());
            if (appOpenAttribution.isPresent()) listener.onAppOpenAttribution(appOpenAttribution.get());
            if (appOpenAttributionError.isPresent()) listener.onAttributionFailure(appOpenAttributionError.get());
        }
    }

    /**
     * Sets the SDK-wide currency code before logging af_purchase; because it goes through
     * sendEvent, it is queued while wait mode is on.
     */
    void sendPurchase(String productId, String receipt, String currency, int quantity, double price) {
        if (isEnable()) {
            debug("sendPurchase: " + price + " " + currency);
            Map<String, Object> values = new TreeMap<>();

            values.put("af_content_id", productId);
            values.put("af_order_id", receipt);

            values.put("af_currency", currency);
            values.put("af_quantity", quantity);
            values.put("af_revenue", price);
            AppsFlyerLib.getInstance().setCurrencyCode(currency);
            sendEvent("af_purchase", values);
        }
    }

    /**
     * Parses the JSON string into a map and uses the map overload.
     */
    @Override
    public void sendEvent(@NonNull String name, @Nullable String params) {
        if (isEnable()) {
            sendEvent(name, MRGSJson.mapWithString(params));
        }
    }


    /**
     * Routes each event: dropped before init, queued during customer-id wait mode, and enriched
     * and logged otherwise.
     */
    @Override
    public void sendEvent(@NonNull String name, @Nullable Map params) {
        if (!isEnable()) {
            debug("sendEvent skipped, cause: AF isn't initialized yet - " + name + " = " + params);
            return;
        }

        if (isStillWaitForCustomerUserId){
            MRGSLog.d(TAG + "#sendEvent postponed, cause waitForCustomerUserId mode is active.");
            MRGSLog.d(TAG + "#sendEvent cache event - " + name + " = " + params);
            missedEvents.add(new Pair<>(name, params));
        }else {
            debug("sendEvent " + name + " = " + params);
            sendEnrichedEvent(name, params);
        }
    }

    /**
     * By the time this runs, setCustomerIdAndLogSession has already cleared the wait flag, so the
     * resent events go straight to sendEnrichedEvent. It loops over a copy of the list so the list
     * isn't changed during iteration.
     */
    private void resendMissedEvents(){
        if (missedEvents.isEmpty()){
            MRGSLog.d(TAG + "#resendMissedEvents skipped, cause: no missed events.");
            return;
        }
        MRGSThreadUtil.invokeInBackground(() -> {
            MRGSLog.d(TAG + "#resendMissedEvents, missed events (count): " + missedEvents.size());
            for (Pair<String, Map<String, Object>> event : new ArrayList<>(missedEvents)){
                sendEvent(event.first, event.second);
            }
            missedEvents.clear();
        });
    }

    /**
     * A result kept by onDeepLinking is delivered to the new listener at once and then dropped, so
     * it is delivered only once.
     */
    @Override
    public void setDeepLinkListener(@NonNull DeepLinkListener listener) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(listener);
        DeepLinkResult result = ownDeepLinkResult;
        if (result != null) {
            listener.onDeepLinking(result);
            ownDeepLinkResult = null;
        }
    }


    /**
     * Works on a copy so the caller's map is left unchanged. The sender, mrgs_device_id and, when
     * a user id is not empty, mrgs_user_id keys overwrite same-named caller keys. Logging happens
     * inside the OpenUDID callback.
     */
    @SuppressWarnings("unchecked")
    private void sendEnrichedEvent(@NonNull String name, @Nullable Map<String, Object> params) {
        MRGSDevice.getInstance().getOpenUDID(openUDID -> {
            HashMap<String, Object> enrichedParams = params != null ? new HashMap<>(params) : new HashMap<>();
            enrichedParams.put("sender", "client");
            enrichedParams.put("mrgs_device_id", openUDID);

            String userId = MRGSUsers.getInstance().getCurrentUserId();
            if (MRGSStringUtils.isNotEmpty(userId)) {
                enrichedParams.put("mrgs_user_id", userId);
            }
            AppsFlyerLib.getInstance().logEvent(this.context, name, enrichedParams);
        });
    }

    /**
     * Ignored when disabled or in device-id mode. Without wait mode it sets the id directly; in
     * wait mode it also logs the session and resends queued events, now if the SDK has started and
     * otherwise after startAppsflyer runs.
     */
    public void setCustomerUserId(String userId) {
        MRGSLog.function();
        if (isMRGSUserIdEnabled && isEnable() && !appsFlyerParams.shouldUseDeviceIdAsUserId()){
            if (!isStillWaitForCustomerUserId){
                MRGSLog.d(TAG + "#setCustomerUserId: " + userId);
                AppsFlyerLib.getInstance().setCustomerUserId(userId);
            }else{
                Consumer<Context> setCustomerIdAndLogSession = (android.content.Context context) -> {
                    isStillWaitForCustomerUserId = false;
                    MRGSLog.d(TAG + "#setCustomerIdAndLogSession: " + userId);
                    AppsFlyerLib.getInstance().setCustomerIdAndLogSession(userId, context);
                    resendMissedEvents();
                };
                if (isAppsflyerStarted.get()){
                    setCustomerIdAndLogSession.accept(MRGService.getAppContext());
                }else{
                    MRGSLog.d(TAG + "#setCustomerIdAndLogSession - 'postponed' and will be called later");
                    pendingLogSession = setCustomerIdAndLogSession;
                }
            }
        }
    }

    /**
     * Only stored here; init passes it to the SDK.
     */
    void setCollectOaid(boolean enabled) {
        this.needCollectOaid = enabled;
    }

    /*
     * Tracking of total session time implementation
     */

    private void checkSendSessionTimeEnabled() {
        // A stored total of zero together with a last-reported time of zero is the only case that
        // turns on session-time events.
        if (loadTotalSessionTime() == 0 && getLastReportedTime() == 0)
            setSendSessionTimeEnabled();
    }

    /**
     * For example, with 1200 s last reported and 3900 s now, 10-min is skipped (1200 ≥ 600),
     * 30-min and 60-min fire (3900 ≥ 3600 and 1200 < 3600), 90-min and 180-min don't, and 3900 is
     * stored.
     */
    void trackTotalSession() {
        if (!isEnable()) {
            MRGSLog.d("MRGSAppsFlyer track total session skipped, case: MRGSAnalytics wasn't initialised.");
            return;
        }
        if (!isSendSessionTimeEnabled()) {
            MRGSLog.d("MRGSAppsFlyer sending session time is disabled.");
            return;
        }
        long allSessionTime = ((MRGSApplicationImpl) MRGSApplication.getInstance()).getTotalSessionTime();
        MRGSLog.d(String.format(Locale.ENGLISH,
                "Received cumulative session time AppsFlyer - %d min. Last reported - %d min.",
                allSessionTime / 60, getLastReportedTime() / 60));

        if (allSessionTime >= TEN_MINUTES && getLastReportedTime() < TEN_MINUTES)
            sendEvent(EVENT_SESSIONS_TOTAL_TIME_10_MIN, (Map<String, Object>) null);

        if (allSessionTime >= THIRTY_MINUTES && getLastReportedTime() < THIRTY_MINUTES)
            sendEvent(EVENT_SESSIONS_TOTAL_TIME_30_MIN, (Map<String, Object>) null);

        if (allSessionTime >= ONE_HOURS && getLastReportedTime() < ONE_HOURS)
            sendEvent(EVENT_SESSIONS_TOTAL_TIME_60_MIN, (Map<String, Object>) null);

        if (allSessionTime >= NINETY_MINUTES && getLastReportedTime() < NINETY_MINUTES)
            sendEvent(EVENT_SESSIONS_TOTAL_TIME_90_MIN, (Map<String, Object>) null);

        if (allSessionTime >= THREE_HOURS && getLastReportedTime() < THREE_HOURS)
            sendEvent(EVENT_SESSIONS_TOTAL_TIME_180_MIN, (Map<String, Object>) null);

        // The current total is stored even when no milestone fired, so later calls compare against
        // it.
        setLastReportedTime(allSessionTime);
    }

    private long loadTotalSessionTime() {
        return MRGS.getUserDefaults(allSessionKey, 0);
    }

    private long getLastReportedTime() {
        return MRGS.getUserDefaults(AppsFlyerImpl.LAST_REPORTED_TOTAL_SESSION_TIME_KEY, 0L);
    }

    private void setLastReportedTime(long time) {
        MRGS.setUserDefaults(AppsFlyerImpl.LAST_REPORTED_TOTAL_SESSION_TIME_KEY, time);
    }

    /**
     * The flag lives in its own preferences file; isSendSessionTimeEnabled defaults to false, so
     * tracking stays off unless this was called.
     */
    private void setSendSessionTimeEnabled() {
        MRGSSharedPreferences.newInstance(PREFS_FILE_NAME)
                .edit()
                .putBoolean(ENABLE_SEND_SESSION_TIME_KEY, true)
                .apply();
    }

    private boolean isSendSessionTimeEnabled() {
        return MRGSSharedPreferences.newInstance(PREFS_FILE_NAME)
                .getBoolean(ENABLE_SEND_SESSION_TIME_KEY, false);
    }

    /**
     * Keeps the deep link result so it can be delivered to a listener
     * set later via {@link #setDeepLinkListener(DeepLinkListener)}.
     **/
    @Override
    public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
        // A newer result replaces one that was not yet delivered.
        ownDeepLinkResult = deepLinkResult;
        MRGSLog.vp("DeepLink set own result");
    }

    @Override
    public void onCMPConsentCollectionFinished(){
        MRGSLog.d(TAG + " Setting automatic TCF");
        if (!storage.hasTctCache()){
            needToSendTCFAnalyticsAfterStart = true;
        }
        storage.write(TCFType.AUTOMATIC);
        if (!isEnable()){
            MRGSLog.d(TAG + " MRGSAnalytics wasn't initialized yet.");
            return;
        }
        if (runningTCFTimer != null){
            MRGSLog.d(TAG + " Start AppsFlyer from automatic TCF");
            stopTCFTimer();
            startAppsflyer(context);
        }
    }

    @Override
    public void setConsentData(AppsFlyerConsent consent){
        Preconditions.checkNotNull(consent, "AppsFlyerConsent cannot be null.");
        MRGSLog.d(TAG + " consent was set: " + consent);
        if (!storage.hasTctCache()){
            needToSendTCFAnalyticsAfterStart = true;
        }
        storage.write(TCFType.MANUAL, consent);
        if (!isEnable()){
            MRGSLog.d(TAG + " MRGSAnalytics wasn't initialized yet.");
            return;
        }
        if (runningTCFTimer != null){
            MRGSLog.d(TAG + "Start apps flyer from set consent");
            stopTCFTimer();
            startAppsflyer(context);
        }
    }



    /**
     * AUTOMATIC turns on the SDK's own TCF collection, and MANUAL applies the stored consent, or a
     * non-GDPR consent if none is stored.
     */
    private void setConsentFromCacheIfExist(){
        TCFType type = storage.readTCFType();
        if (type == null) return;
        if (type == TCFType.AUTOMATIC){
            MRGSLog.d(TAG + " Set automatic TCF consent from cache");
            AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        } else if (type == TCFType.MANUAL) {
            AppsFlyerConsent consent = storage.readConsent();
            if (consent == null){
                MRGSLog.d(TAG + " Cached consent is null, set consent as nonGDPR");
                consent = new AppsFlyerConsent(false);
            }
            MRGSLog.d(TAG + " Set manual TCF consent: " + consent);
            AppsFlyerLib.getInstance().setConsentData(consent);
        }
    }

    /**
     * The delay is given in seconds (5 becomes 5000 ms). When the timer ends, it sets
     * startedByTimerEnd, and setConsentData stops the timer and starts the SDK.
     */
    private void startTCFTimer(long time) {
        MRGSLog.d(TAG + " TCF timer started");
        // Stops any earlier timer so that only one is ever posted.
        stopTCFTimer();
        Runnable timer = runningTCFTimer = () -> {
            MRGSLog.d(TAG + " TCF timer ended");
            startedByTimerEnd = true;
            setConsentData(new AppsFlyerConsent(true, false, false));
        };
        handler.postDelayed(timer, time * 1000L);
    }

    private void stopTCFTimer(){
        Runnable timer = runningTCFTimer;
        if (timer != null) {
            handler.removeCallbacks(timer);
            runningTCFTimer = null;
            MRGSLog.d(TAG + " TCF timer stopped");
        }
    }

    /**
     * Builds the mrgs_dma_start event only when a TCF wait is configured and a TCF type is stored.
     * Automatic mode reports the TCF string and manual mode the consent flags, with null flags
     * sent as false. The event goes to both Tracker and AppsFlyer, and the AppsFlyer copy is
     * queued while wait mode is on.
     */
    private void sendTCFAnalytics(){
        if (!(appsFlyerParams.getWaitForTCF() > 0)){
            return;
        }
        TCFType type = storage.readTCFType();
        if (type == null){
            return;
        }
        Map<String, Object> eventParams = new HashMap<>();
        if (startedByTimerEnd){
            eventParams.put("startedByTimer", "true");
            eventParams.put("waitForTCF", appsFlyerParams.getWaitForTCF());
        }
        if (type == TCFType.AUTOMATIC){
            String tcfStr = MRGS.getTCFString(context);
            eventParams.put("tcfString", tcfStr);
        }else if (type == TCFType.MANUAL) {
            AppsFlyerConsent consent = storage.readConsent();
            if (consent == null){
                consent = new AppsFlyerConsent(false);
            }
            Boolean hasConsentForDataUsage = consent.getHasConsentForDataUsage();
            Boolean hasConsentForAdsPersonalization = consent.getHasConsentForAdsPersonalization();
            Boolean hasConsentForAdStorage = consent.getHasConsentForAdStorage();
            eventParams.put("isUserSubjectToGDPR", consent.isUserSubjectToGDPR());
            eventParams.put("dataUsage", hasConsentForDataUsage != null ? hasConsentForDataUsage : false);
            eventParams.put("adsPersonalization", hasConsentForAdsPersonalization != null ? hasConsentForAdsPersonalization : false);
            eventParams.put("adStorage", hasConsentForAdStorage != null ? hasConsentForAdStorage : false);
        }
        Tracker.getInstance().trackEvent(EVENT_DMA, eventParams);
        sendEvent(EVENT_DMA, eventParams);
    }

    /**
     * Caches AppsFlyer conversion and attribution results and forwards them to the MRGS listener.
     */
    private final AppsFlyerConversionListener conversionListenerProxy = new AppsFlyerConversionListener() {

        // Turns the data into a JSON string, caches it and forwards it if a listener is already
        // set; setConversionListener replays it otherwise.
        @Override
        public void onConversionDataSuccess(Map<String, Object> data) {
            MRGSMap mrgsMap = new MRGSMap();
            mrgsMap.putAll(data);
            conversionData = Optional.ofNullable(mrgsMap.asJsonString());
            if (conversionListener.isPresent() && conversionData.isPresent()){
                conversionListener.get().onConversionDataSuccess(conversionData.get());
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            // A null message clears the cached error and is not forwarded.
            conversionDataError = Optional.ofNullable(errorMessage);
            if (conversionListener.isPresent() && conversionDataError.isPresent()){
                conversionListener.get().onConversionDataFail(conversionDataError.get());
            }
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> data) {
            // Same caching as conversion data, but for app-open attribution, which holds string
            // values.
            MRGSMap mrgsMap = new MRGSMap();
            mrgsMap.putAll(data);
            appOpenAttribution = Optional.ofNullable(mrgsMap.asJsonString());
            if (conversionListener.isPresent() && appOpenAttribution.isPresent()){
                conversionListener.get().onAppOpenAttribution(appOpenAttribution.get());
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            // A null message clears the cached attribution error and is not forwarded.
            appOpenAttributionError = Optional.ofNullable(errorMessage);
            if (conversionListener.isPresent() && appOpenAttributionError.isPresent()){
                conversionListener.get().onAttributionFailure(appOpenAttributionError.get());
            }
        }
    };
}
