/*
 * Runs MyGames sign-in for the MRGS authentication layer. Login opens a Custom Tab or WebView
 * flow, stores the returned token, and fetches the user by token when the result has no user.
 * Token and user are kept in memory and mirrored to storage keyed by storageId; both are loaded at
 * construction, and a stored token triggers a refresh right away. Concurrent token refreshes are
 * merged: callers queue in authInfoCallbacks and one request answers them all on the UI thread.
 * Subscription, hub and session-token checking go to MyGamesKt, which reports a subscription login
 * back through onSubscribed.
 */
package games.my.mrgs.authentication.mygames.internal;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSSocial;
import games.my.mrgs.MRGService;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.MRGSAuthenticationError;
import games.my.mrgs.authentication.MRGSAvatarCallback;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.internal.AccessTokenStorage;
import games.my.mrgs.authentication.internal.AuthDiagnostic;
import games.my.mrgs.authentication.internal.AuthErrors;
import games.my.mrgs.authentication.internal.AuthUtils;
import games.my.mrgs.authentication.internal.Credentials;
import games.my.mrgs.internal.MRGSKtKt;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.MRGSMyGamesHubPage;
import games.my.mrgs.authentication.mygames.internal.request.RefreshTokenRequest;
import games.my.mrgs.authentication.mygames.internal.request.UserRequest;
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesLoginController;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.utils.Consumers;
import games.my.mrgs.internal.utils.Preconditions;
import games.my.mrgs.internal.utils.ThreadUtils;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;
import games.my.mrgs.utils.optional.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MyGamesImpl extends MRGSMyGames {

    private static final String DEFAULT_HOST = "https://account.%s/oauth2/";
    private static final String DEFAULT_DOMAIN = "my.games";

    /**
     * Lets onAppStart start session token checking at most once per instance, because
     * compareAndSet turns it false on the first call.
     */
    private final AtomicBoolean isFistCheckTokenAsStart = new AtomicBoolean(true);
    private final String appId;
    private final MRGSMyGamesAuthParams settings;

    private final UserStorage userStorage;
    private final AccessTokenStorage authStorage;

    private final MyGamesKt myGamesKt;

    /**
     * In-memory user; empty means not loaded yet or logged out, and getCurrentUser then falls back
     * to storage and the network.
     */
    private Optional<MRGSUser> userOptional;
    /**
     * Null after logout; isLoggedIn also treats an empty access-token string as logged out. Its
     * token secret is sent as the refresh token.
     */
    private MRGSAccessToken accessToken;
    private MRGSMyGames.OnSubscriptionListener subscriptionListener;
    private MRGSAuthentication.OnExternalLogoutListener externalLogoutListener;
    /**
     * Set when a forced logout happens with no listener, so that the next
     * setOnExternalLogoutListener call delivers it once.
     */
    private boolean pendingExternalLogout;
    private boolean isLocalizationEnabled = false;
    /**
     * Credentials from a subscription login that found no listener; setOnSubscriptionListener
     * delivers them once, and setToken drops them.
     */
    private MRGSCredentials missedSubscriptionCredentials = null;
    private boolean shouldHideBrandOccurrences = false;
    private boolean ignoreCachedSession = false;
    private String showAuthButton = null;
    private List<String> signupExclude = Collections.emptyList();
    /**
     * Callers waiting on refreshToken; a non-empty list means a refresh request is in flight.
     * Every access holds this list's own monitor.
     */
    private final List<BiConsumer<MRGSAccessToken, MRGSError>> authInfoCallbacks = new ArrayList<>();

    public MyGamesImpl(String appId, String storageId, MRGSMyGamesAuthParams settings) {
        this.appId = appId;
        this.settings = settings;

        // Both storages share storageId, so the token and user read below are the ones a previous
        // session saved.
        userStorage = UserStorage.createMyGamesStorage(storageId);
        authStorage = AccessTokenStorage.createMyGamesStorage(storageId);

        userOptional = userStorage.load();
        accessToken = authStorage.readToken(getSocialId());

        // Built before the refresh below because a successful refresh calls setToken, which uses
        // myGamesKt; onSubscribed is how MyGamesKt hands back a subscription login.
        myGamesKt = new MyGamesKt(appId, settings, this::onSubscribed);

        if (isLoggedIn()) {
            // Fire-and-forget refresh; refreshToken returns early without a request unless the
            // stored token is almost expired.
            refreshToken(Consumers.emptyBiConsumer());
        }

        final AuthDiagnostic diagnosticInfo = MRGSIntegrationCheck.getDiagnosticInfo(AuthDiagnostic.class);
        diagnosticInfo.myGamesInitialized();
    }

    public void setLocalisationEnabled(boolean value) {
        MRGSLog.function();
        this.isLocalizationEnabled = value;
    }

    @Override
    public void setOnSubscriptionListener(MRGSMyGames.OnSubscriptionListener listener) {
        MRGSLog.d("MRGSMyGamesAuth#setOnSubscriptionListener - " + listener);
        subscriptionListener = listener;

        // Cleared before posting, so the held credentials reach exactly one listener.
        MRGSCredentials missedData = missedSubscriptionCredentials;
        if (listener != null && missedData != null) {
            missedSubscriptionCredentials = null;
            ThreadUtils.runOnUiThread(() -> listener.onSubscribed(missedData));
        }
    }

    public String getHost() {
        final String domainPrefix = settings.isDevEnvironment() ? "dev-" : "";
        final String domain = domainPrefix + DEFAULT_DOMAIN;

        if (MRGSStringUtils.isEmpty(settings.getHost())) {
            return String.format(DEFAULT_HOST, domain);
        }

        final String host = settings.getHost();
        if (host.startsWith("http://") || host.startsWith("https://")) {
            return host;
        }

        return String.format(DEFAULT_HOST, domainPrefix + host);
    }

    @Override
    public String getSocialId() {
        MRGSLog.function();
        return "mygames";
    }

    @Override
    public void login(MRGSLoginCallback callback) {
        MRGSLog.d("MyGames start login from deprecated method.");
        // Uses whatever activity MRGService currently reports, which may be null and then ends in
        // the no-activity error.
        login(MRGService.getInstance().getCurrentActivity(), callback);
    }

    /**
     * Queues the message as a HandleException action in the MRGS transfer buffer, with the text as
     * Description and a fixed Reason.
     */
    private void sendLogToServer(final String log) {
        MRGSLog.d(log);
        StringBuffer buffer = new StringBuffer();
        String newLog = log + "\n";
        buffer.insert(0, newLog);
        MRGSMap body = new MRGSMap();
        body.put("Description", buffer.toString());
        body.put("Reason", "Authentication MyGames Log");
        MRGSMap data = new MRGSMap();
        data.put("action", "HandleException");
        MRGSMap request = new MRGSMap();
        request.put("GET", data);
        request.put("POST", body);
        buffer.setLength(0);
        MRGSTransferManager.addToSendingBuffer(request);
    }

    @Override
    public void login(List<String> permissions, MRGSLoginCallback callback) {
        MRGSLog.function();
        login(callback);
    }

    @Override
    public void login(Activity activity, MRGSLoginCallback callback) {
        MRGSLog.function();
        Preconditions.checkNotNull(callback, "MRGSLoginCallback cannot be null.");

        // Fails right away and synchronously, without opening any UI.
        if (activity == null) {
            MRGSError error = AuthErrors.apiError("No activity attached.");
            callback.onError(error);
            return;
        }

        final String clientId = settings.getClientId();
        final boolean isDev = settings.isDevEnvironment();

        // The proxy stores the token and resolves the user before the caller's callback is
        // reached.
        final OnLoginCallbackProxy proxy = new OnLoginCallbackProxy(callback);
        try {
            String chromePackage = MRGSKtKt.getCustomTabBrowserPackage(activity);
            // Custom Tabs are used only when brand hiding is off, MRGS.isISRGSupported is true and
            // a custom-tab browser package was found; otherwise the WebView flow runs, which also
            // receives the brand-hiding flag.
            boolean isChromeTabAvailable = !shouldHideBrandOccurrences && MRGS.isISRGSupported() && MRGSStringUtils.isNotEmpty(chromePackage);
            if (isChromeTabAvailable) {
                MyGamesLoginController.loginInChromeTabs(activity, appId, clientId, getLocale(), isDev, showAuthButton, signupExclude, chromePackage, proxy);
            } else {
                MyGamesLoginController.loginInWebView(activity, appId, clientId, getLocale(), shouldHideBrandOccurrences, isDev, showAuthButton, signupExclude, proxy);
            }
        } catch (IllegalStateException e) {
            String errorMessage = "Activity : " + activity.getClass() + " has been destroyed";
            MRGSLog.vp(errorMessage);

            sendLogToServer(errorMessage + " " + e.getMessage());
            callback.onError(AuthErrors.apiError(errorMessage));
        }
    }

    @Override
    public void login(Activity activity, List<String> permissions, MRGSLoginCallback callback) {
        MRGSLog.function();
        login(activity, callback);
    }

    /**
     * Example: "en" becomes "en_US" and "de" becomes "de_DE". The result is null when localization
     * is off or the device language is empty, and null is passed on to the login controllers.
     */
    private String getLocale() {
        if (!isLocalizationEnabled) {
            return null;
        }
        String language = MRGSDevice.getInstance().getLanguage();
        if (MRGSStringUtils.isEmpty(language)) {
            return null;
        }
        if (language.equals("en")) {
            return "en_US";
        } else {
            return language + "_" + language.toUpperCase();
        }
    }

    @Override
    public void logout() {
        // Clears memory and storage only; it does not notify the external logout listener or touch
        // myGamesKt.
        MRGSLog.function();
        this.resetToken();
        this.resetUser();
    }

    @Override
    public boolean isLoggedIn() {
        MRGSLog.function();
        return accessToken != null && !MRGSStringUtils.isEmpty(accessToken.getAccessToken());
    }

    @Override
    public void isLoggedIn(BiConsumer<Boolean, MRGSError> callback) {
        callback.accept(isLoggedIn(), null);
    }

    @Override
    public void setOnExternalLogoutListener(MRGSAuthentication.OnExternalLogoutListener listener) {
        MRGSLog.function();
        externalLogoutListener = listener;

        // A held logout is delivered synchronously on the caller's thread, unlike
        // notifyAboutLogout, which posts to the UI thread.
        if (pendingExternalLogout && externalLogoutListener != null) {
            externalLogoutListener.onUserLogout(getSocialId());
            pendingExternalLogout = false;
        }
    }

    public MRGSAccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public void getAccessToken(BiConsumer<MRGSAccessToken, MRGSError> callback) {
        MRGSLog.function();
        Preconditions.checkNotNull(callback, "callback cannot be null.");

        // Returns the cached token when it is not almost expired, or null with a not-logged-in
        // error; both answers come synchronously. Otherwise the answer comes on the UI thread
        // after a refresh.
        refreshToken(callback);
    }

    @Override
    public void getCurrentUser(final MRGSAuthentication.UserCallback callback) {
        MRGSLog.function();

        if (!this.isLoggedIn()) {
            callback.onError(AuthErrors.notLoggedIn());
            return;
        }

        // The memory copy answers synchronously; only a miss goes to the background thread.
        if (userOptional.isPresent()) {
            callback.onSuccess(userOptional.get());
            return;
        }

        MRGSThreadUtil.invokeInBackground(() -> {
            final MRGSUser persistedUser = userStorage.load().orElse(null);

            if (persistedUser != null) {
                userOptional = Optional.of(persistedUser);
                MRGSThreadUtil.runOnUiThread(() -> callback.onSuccess(persistedUser));
                return;
            }

            // The field is read here on the background thread, so this uses the token current at
            // that moment.
            final String accessToken = MyGamesImpl.this.accessToken.getAccessToken();
            fetchUser(accessToken, new MRGSAuthentication.UserCallback() {
                @Override
                public void onSuccess(MRGSUser user) {
                    // Caches and persists the fetched user, then pushes it with the current token
                    // to MRGSSocial before answering on the UI thread.
                    setUser(user);
                    sendUserInfoToMRGS(user);

                    MRGSThreadUtil.runOnUiThread(() -> callback.onSuccess(user));
                }

                @Override
                public void onError(MRGSError error) {
                    MRGSThreadUtil.runOnUiThread(() -> callback.onError(error));
                }
            });
        });
    }

    @Override
    public void getUserAvatar(MRGSUser user, MRGSAvatarCallback callback) {
        getUserAvatar(user, 0, 0, callback);
    }

    @Override
    public void getUserAvatar(MRGSUser user, int width, int height, MRGSAvatarCallback callback) {
        MRGSLog.function();
        // Every avatar request fails with notSupported, whatever size is asked.
        final MRGSError error = AuthErrors.notSupported("Avatar not supported for MyGames login.");
        callback.onError(error);
    }

    @Override
    public void setHideBrandOccurrences(boolean isHide) {
        MRGSLog.function();
        shouldHideBrandOccurrences = isHide;
    }

    @Override
    public boolean shouldHideBrandOccurrences() {
        MRGSLog.function();
        return shouldHideBrandOccurrences;
    }

    @Override
    public void setPrimaryNetwork(String network) {
        MRGSLog.function();
        // Passed to both login controllers as showAuthButton on the next login.
        showAuthButton = network;
    }

    @Override
    public void setExcludedNetworks(List<String> networks) {
        MRGSLog.function();
        // Null becomes an empty list; a non-null list is kept as given and passed to the login
        // controllers on the next login.
        signupExclude = networks == null ? Collections.emptyList() : networks;
    }

    @Override
    public void setIgnoreCachedSession(boolean isIgnore) {
        MRGSLog.function();
        ignoreCachedSession = isIgnore;
    }

    @Override
    public boolean shouldIgnoreCachedSession() {
        MRGSLog.function();
        return ignoreCachedSession;
    }

    @Override
    public void subscribe(Activity activity) {
        subscribe(activity, null, null);
    }

    @Override
    public void subscribe(Activity activity, Consumer<MRGSError> callback) {
        subscribe(activity, null, callback);
    }

    @Override
    public void subscribe(Activity activity, String promoProgramId) {
        subscribe(activity, promoProgramId, null);
    }

    @Override
    public void subscribe(Activity activity, String promoProgramId, Consumer<MRGSError> callback) {

        // Adapts the optional Java consumer to the Kotlin function type; with a null callback,
        // errors are dropped. A successful subscription arrives through onSubscribed, not here.
        Function1<MRGSError, Unit> onError = (error) -> {
            if (callback != null) {
                callback.accept(error);
            }
            return Unit.INSTANCE;
        };

        myGamesKt.subscribe(activity, promoProgramId, onError);
    }

    @Override
    public void isSubscribed(BiConsumer<Boolean, MRGSError> callback) {
        myGamesKt.isSubscribed(callback);
    }

    @Override
    public void openHub() {
        openHub(null);
    }

    @Override
    public void openHub(MRGSMyGamesHubPage page) {
        // Either value may be null, when the user is not loaded or the session is logged out;
        // MyGamesKt receives them as they are.
        MRGSUser user = userOptional.orElse(null);
        MRGSAccessToken accessToken = getAccessToken();

        myGamesKt.openHub(page, user, accessToken);
    }

    /**
     * Any new token replaces the myGamesKt session token and stops its checking. It also drops
     * undelivered subscription credentials, because they are older than this token.
     */
    private void setToken(MRGSAccessToken accessToken) {
        this.accessToken = accessToken;
        this.authStorage.save(accessToken);

        myGamesKt.setSessionToken(null);
        myGamesKt.stopSessionTokenChecking();

        missedSubscriptionCredentials = null;
    }

    /**
     * Unlike setToken, this leaves myGamesKt's session token and checking untouched.
     */
    private void resetToken() {
        accessToken = null;
        authStorage.clear();
    }

    private void setUser(MRGSUser user) {
        this.userOptional = Optional.of(user);
        this.userStorage.save(user);
    }

    private void resetUser() {
        this.userOptional = Optional.empty();
        this.userStorage.clear();
    }

    /**
     * Reads the accessToken field, so callers set the new token first; otherwise the bundle would
     * carry the previous token.
     */
    private void sendUserInfoToMRGS(MRGSUser user) {
        Bundle userInfo = AuthUtils.toBundle("mygames", user);
        userInfo.putAll(AuthUtils.toBundle(accessToken));
        MRGSSocial.setUserInfo(userInfo);
    }

    private void fetchUser(String accessToken, MRGSAuthentication.UserCallback callback) {
        // Only the host name is sent, for example "account.my.games" from the default URL.
        String host = Uri.parse(getHost()).getHost();
        boolean isDev = settings.isDevEnvironment();
        UserRequest request = new UserRequest(appId, accessToken, host, isDev);
        request.getUser(callback);
    }

    private void refreshToken(BiConsumer<MRGSAccessToken, MRGSError> callback) {
        // Both early answers call the callback synchronously on the caller's thread and start no
        // request.
        if (accessToken == null) {
            MRGSLog.d("MRGSMyGames skip refresh token cause: the user is logout");
            callback.accept(null, AuthErrors.notLoggedIn());
            return;
        } else if (!AuthUtils.isAlmostExpired(accessToken)) {
            MRGSLog.d("MRGSMyGames skip refresh token, cause: Auth data is up-to-date.");
            callback.accept(this.accessToken, null);
            return;
        }

        // Only the first caller starts a request; later callers wait for its result.
        boolean noInProgressRequests;
        // Test and add happen under one lock, so two concurrent callers cannot both see an empty
        // list and start two requests.
        synchronized (authInfoCallbacks) {
            noInProgressRequests = authInfoCallbacks.isEmpty();
            authInfoCallbacks.add(callback);
        }

        if (!noInProgressRequests) {
            return;
        }

        // The token secret carries the refresh token.
        final String refreshToken = accessToken.getTokenSecret();
        final String host = Uri.parse(getHost()).getHost();
        final boolean isDev = settings.isDevEnvironment();

        final MRGSLoginCallback loginCallback = new MRGSLoginCallback() {
            @Override
            public void onSuccess(MRGSCredentials data) {
                MRGSLog.vp("MRGSMyGames refresh token success");

                MRGSAccessToken credentialAccessToken = data.getAccessToken();
                MyGamesImpl.this.setToken(data.getAccessToken());
                if (data.getUser() != null) {
                    MyGamesImpl.this.setUser(data.getUser());
                }

                // A success with no token still reaches every waiter, but with an "Unknown error".
                MRGSError error = (credentialAccessToken == null)
                        ? AuthErrors.apiError("Unknown error")
                        : null;
                MyGamesImpl.this.notifyRefreshToken(credentialAccessToken, error);
            }

            @Override
            public void onError(MRGSError error) {
                MRGSLog.vp("MRGSMyGames refresh token error: " + error);
                // A lost connection keeps the session so a later call can retry; any other error
                // ends it, clearing token and user and reporting an external logout.
                if (error.getErrorCode() != MRGSAuthenticationError.NO_CONNECTION.code) {
                    MyGamesImpl.this.resetToken();
                    MyGamesImpl.this.resetUser();

                    MyGamesImpl.this.notifyAboutLogout();
                }
                // Waiters get the error whether or not the session was ended.
                MyGamesImpl.this.notifyRefreshToken(null, error);
            }
        };

        RefreshTokenRequest tokenRequest = new RefreshTokenRequest(appId, refreshToken, host, isDev);
        tokenRequest.getToken(loginCallback);
    }

    private void notifyAboutLogout() {
        if (externalLogoutListener != null) {
            MRGSThreadUtil.runOnUiThread(() -> externalLogoutListener.onUserLogout(getSocialId()));
        } else {
            // Held until setOnExternalLogoutListener registers a listener.
            pendingExternalLogout = true;
        }
    }

    private void notifyRefreshToken(MRGSAccessToken data, MRGSError error) {
        synchronized (authInfoCallbacks) {
            // Copy and clear under the lock, so a refreshToken call that arrives after this starts
            // a new request instead of joining one that has already finished; each waiter is then
            // posted to the UI thread.
            List<BiConsumer<MRGSAccessToken, MRGSError>> callbacks = new ArrayList<>(authInfoCallbacks);
            authInfoCallbacks.clear();
            for (BiConsumer<MRGSAccessToken, MRGSError> callback : callbacks) {
                MRGSThreadUtil.runOnUiThread(() -> callback.accept(data, error));
            }
        }
    }

    private Unit onSubscribed(MRGSCredentials data) {
        setUser(data.getUser());
        setToken(data.getAccessToken());

        MRGSSocial.onLogin("mygames");
        sendUserInfoToMRGS(data.getUser());

        MRGSMyGames.OnSubscriptionListener listener = this.subscriptionListener;
        if (listener != null) {
            ThreadUtils.runOnUiThread(() -> listener.onSubscribed(data));
        } else {
            missedSubscriptionCredentials = data;
        }

        // Returns Unit because MyGamesKt calls this as a Kotlin function.
        return Unit.INSTANCE;
    }

    void onAppStart() {
        // Session token checking is restored only on the first call, and only when no token is
        // held.
        if (isFistCheckTokenAsStart.compareAndSet(true, false) && !isLoggedIn()) {
            myGamesKt.restoreAndRunSessionTokenChecking();
        }
    }

    /**
     * Wraps the caller's login callback; on success it stores the token and resolves the user, and
     * both outcomes reach the caller on the UI thread.
     */
    private class OnLoginCallbackProxy implements MRGSLoginCallback {
        private final MRGSLoginCallback callback;

        OnLoginCallbackProxy(MRGSLoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(MRGSCredentials data) {
            MRGSLog.vp("MRGSMyGames login success");
            MRGSSocial.onLogin("mygames");

            // The proxy keeps the token from this login so the credentials it builds match it.
            OnUserCallbackProxy proxy = new OnUserCallbackProxy(data.getAccessToken(), callback);
            // Stored before the user fetch so that sendUserInfoToMRGS, called from the user proxy,
            // sends this token.
            setToken(data.getAccessToken());
            if (data.getUser() == null) {
                fetchUser(data.getAccessToken().getAccessToken(), proxy);
            } else {
                // Called directly on the current thread; the proxy itself posts the final callback
                // to the UI thread.
                proxy.onSuccess(data.getUser());
            }
        }

        @Override
        public void onError(MRGSError error) {
            MRGSLog.vp("MRGSMyGames login error: " + error);
            MRGSThreadUtil.runOnUiThread(() -> callback.onError(error));
        }
    }

    /**
     * Turns a user lookup into the login callback's credentials, combining the login token with
     * the user and its id under the "mygames" social id.
     */
    private class OnUserCallbackProxy implements MRGSAuthentication.UserCallback {
        private final MRGSLoginCallback callback;
        private final MRGSAccessToken accessToken;

        OnUserCallbackProxy(MRGSAccessToken accessToken, MRGSLoginCallback callback) {
            this.accessToken = accessToken;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MRGSUser user) {
            MRGSLog.vp("MRGSMyGames fetch user info success");
            Credentials data = new Credentials(getSocialId());
            data.setAccessToken(accessToken);
            data.setUserId(user.getUserId());
            data.setUser(user);

            sendUserInfoToMRGS(user);

            // The user is stored on the UI thread just before the callback, so getCurrentUser
            // answers from memory once onSuccess runs.
            MRGSThreadUtil.runOnUiThread(() -> {
                setUser(data.getUser());

                callback.onSuccess(data);
            });
        }

        @Override
        public void onError(MRGSError error) {
            MRGSLog.vp("MRGSMyGames fetch user info error: " + error);
            // A failed lookup leaves the token stored by OnLoginCallbackProxy in place; only the
            // error reaches the caller.
            MRGSThreadUtil.runOnUiThread(() -> callback.onError(error));
        }
    }
}
