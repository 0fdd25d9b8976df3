/*
 * Connects a game to a web account service in four ways: it builds and opens a subscription web
 * page, asks the server whether the current user is subscribed, runs session-token checking
 * through SessionTokenManager, and opens a signed hub link in an external viewer. The asynchronous
 * work runs in one coroutine scope on the Default dispatcher, and callbacks are switched to Main
 * before they are called. The subscription flow needs a fixed order: when Continue is pressed, the
 * page's session token is stored, and checking starts only after the page is closed. authHost and
 * locale are recomputed from settings and device state on every read.
 */
package games.my.mrgs.authentication.mygames.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSApplication
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MRGService
import games.my.mrgs.authentication.MRGSAccessToken
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.MRGSMyGamesAuthParams
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.internal.AuthErrors
import games.my.mrgs.authentication.internal.AuthUtils
import games.my.mrgs.authentication.internal.utils.getUser
import games.my.mrgs.authentication.internal.utils.isWebViewAvailable
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.MRGSMyGamesHubPage
import games.my.mrgs.authentication.mygames.internal.api.ServerApi
import games.my.mrgs.authentication.mygames.internal.api.ServerApiImp
import games.my.mrgs.authentication.mygames.internal.ui.subscription.MyGamesSubscriptionActivity
import games.my.mrgs.internal.MRGSDefine
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.utils.DeviceUtils
import games.my.mrgs.internal.utils.getDeviceId
import games.my.mrgs.utils.optional.BiConsumer
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MyGamesKt(
    private val projectId: String,
    internal val settings: MRGSMyGamesAuthParams,
    onCredentialChanged: ((MRGSCredentials) -> Unit)
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls to
     * subscribe, isSubscribed or the token checks can still run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("MRGSMyGamesAuth"))
    private val api: ServerApi = ServerApiImp(projectId, (MRGService.getInstance() as MRGServiceImpl).host)
    /**
     * The host is passed as a lambda, so the manager reads authHost when it needs it rather than a
     * value fixed at construction.
     */
    private val sessionTokenManager = SessionTokenManager(api, { authHost }, onCredentialChanged)

    internal val authHost: String get() {
        var host = settings.host
        // A full URL in the settings is used as is, without the dev prefix
        if (!host.isNullOrEmpty() && (host.startsWith("http://") || host.startsWith("https://"))) {
            return Uri.parse(host).host!!
        }
        if (host.isNullOrEmpty()) {
            host = "account.my.games"
        } else {
            host = "account.$host"
        }
        if (settings.isDevEnvironment) {
            host = host.replace("account.", "account.dev-")
        }
        return host
    }

    /**
     * Country is the language code in upper case, using the default locale's rules, so "de" gives
     * "de_DE"; only "en" is mapped to "en_US".
     */
    internal val locale: String get() {
        val langCode = MRGSDevice.getInstance().language
        val countryCode = langCode.uppercase(Locale.getDefault())
        return if (langCode == "en") {
            "en_US"
        } else "${langCode}_${countryCode}"
    }

    fun subscribe(activity: Activity, email: String? = null, callback: ((MRGSError) -> Unit)?) {
        coroutineScope.launch {
            // Without WebView the callback gets an API error on Main and no page is built or
            // opened.
            if (!isWebViewAvailable(activity)) {
                withContext(Dispatchers.Main) {
                    callback?.invoke(AuthErrors.apiError("WebView is not available."))
                }
                return@launch
            }
            // Country and language are sent raw as well as combined in lang, and optional values
            // are appended only when present.
            val uriBuilder = Uri
                .parse("https://$authHost")
                .buildUpon()
                .path("/subscription/")
                .appendQueryParameter("client_id", settings.clientId)
                .appendQueryParameter("lang", locale)
                .appendQueryParameter("country", MRGSDevice.getInstance().country)
                .appendQueryParameter("language", MRGSDevice.getInstance().language)
            if (!email.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter("email", email)
            }
            val inGameId = MRGSUsers.getInstance().currentUserId
            if (!inGameId.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter("ingame_id", inGameId)
            }
            val accessToken = (MRGSMyGames.getInstance() as MyGamesWrapper).getAccessToken()
            // An expired token is left out rather than sent.
            if (accessToken != null && !AuthUtils.isExpired(accessToken)) {
                uriBuilder.appendQueryParameter("access_token", accessToken.accessToken)
            }

            // Session token: [deviceId-]uuid[-inGameId]
            val sessionTokenSource = StringBuilder()
            MRGSDevice.getInstance().getDeviceId()?.let { deviceId ->
                if (!deviceId.isNullOrEmpty()) {
                    sessionTokenSource.append(deviceId).append("-")
                }
            }
            // The random UUID gives each subscribe call a distinct token, even for the same device
            // and user.
            sessionTokenSource.append(UUID.randomUUID().toString())
            if (!inGameId.isNullOrEmpty()) {
                sessionTokenSource.append("-").append(inGameId)
            }
            val sessionToken = sessionTokenSource.toString()

            uriBuilder.appendQueryParameter("session_token", sessionToken)

            MyGamesSubscriptionActivity.start(
                activity,
                uriBuilder.build().toString(),
                object : MyGamesSubscriptionActivity.OnSubscriptionEvent {
                    // Kept per listener object, so each opened page tracks its own Continue press.
                    var wasContinuePressed = false
                    override fun onContinuePressed() {
                        wasContinuePressed = true
                        // The token is stored at once, before the page closes, so a later restore
                        // can find it.
                        setSessionToken(sessionToken)
                    }

                    override fun onClosed() {
                        // Closing the page without pressing Continue starts no checking.
                        if (wasContinuePressed) {
                            runSessionTokenChecking()
                        }
                    }
                }
            )
        }
    }

    fun isSubscribed(callback: BiConsumer<Boolean, MRGSError?>) {
        coroutineScope.launch {
            val instance = MRGSMyGames.getInstance()
            // With no login the callback gets false and a not-logged-in error, and the server is
            // not called.
            if (!instance.isLoggedIn()) {
                withContext(Dispatchers.Main) {
                    callback.accept(false, AuthErrors.notLoggedIn())
                }
                return@launch
            }
            try {
                val user = (instance as MRGSAuthentication).getUser()
                val mgId = MRGSUsers.getInstance().currentUserId
                val lang = MRGSDevice.getInstance().language
                // A full URL gives its host part. A bare domain such as "example.com" has no
                // scheme, so the parsed host is null, `!!` throws, and the catch keeps the string
                // as given.
                val domain = settings.host
                    .takeIf { !it.isNullOrEmpty() }
                    ?.let { host ->
                        try {
                            Uri.parse(host).host!!
                        } catch (e: Exception) {
                            host
                        }
                    }
                val isSubscribed = api.isSubscribed(user.userId, lang, domain, mgId)
                withContext(Dispatchers.Main) {
                    callback.accept(isSubscribed, null)
                }
            } catch (e: Exception) {
                MRGSLog.error("MRGSMyGamesAuth#isSubscribed failed, cause: ", e)
                withContext(Dispatchers.Main) {
                    callback.accept(false, AuthErrors.apiError(e.message))
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the two checking methods below, which launch in the
     * scope.
     */
    fun setSessionToken(token: String?) {
        sessionTokenManager.setSessionToken(token)
    }

    fun restoreAndRunSessionTokenChecking() {
        coroutineScope.launch {
            sessionTokenManager.restoreAndRunSessionTokenChecking()
        }
    }

    fun runSessionTokenChecking() {
        coroutineScope.launch {
            sessionTokenManager.runSessionTokenChecking()
        }
    }

    fun stopSessionTokenChecking() {
        sessionTokenManager.stopSessionTokenChecking()
    }

    fun openHub(hubPage: MRGSMyGamesHubPage?, user: MRGSUser?, accessToken: MRGSAccessToken?) {
        // The keys stay sorted, so the query string, and therefore its hash, has the same order
        // for the same values.
        val hubParams = TreeMap<String, String> { o1, o2 -> o1.compareTo(o2) }

        // The request carries the current Unix time in t.
        hubParams["t"] = MRGS.timeUnix().toString()
        hubParams["platform"] = "Android"

        // The system property is read at call time and added only when it is set and not empty.
        val operdev = System.getProperty("mrgs.mygames.operdev")
        if (operdev?.isNotEmpty() == true) {
            hubParams["cookie"] = operdev
        }

        val instance = MRGSApplication.getInstance()
        hubParams["appId"] = instance.appId
        instance.applicationVersion.run {
            if (!isNullOrEmpty()) {
                hubParams["appVersion"] = this
            }
        }
        instance.applicationBuild.run {
            if (!isNullOrEmpty()) {
                hubParams["appBuild"] = this
            }
        }

        val users = MRGSUsers.getInstance()
        users.currentUserId.run {
            if (!isNullOrEmpty()) {
                hubParams["userId"] = this
            }
        }
        users.nickname.run {
            if (!isNullOrEmpty()) {
                hubParams["nickname"] = this
            }
        }

        val device = MRGSDevice.getInstance()
        device.country.run {
            if (!isNullOrEmpty()) {
                hubParams["country"] = this
            }
        }
        device.language.run {
            if (!isNullOrEmpty()) {
                hubParams["language"] = this
            }
        }

        // Each optional value below is added only when it is not null or empty, so absent values
        // leave no empty key in the query.
        DeviceUtils.getAppsFlyerId().apply {
            if (!isNullOrEmpty()) {
                hubParams["appsflyerId"] = this
            }
        }

        if (hubPage != null) {
            var subpage = ""
            // The page's parameters are sorted by key, and entries whose key or value text is
            // empty are skipped.
            for ((key, value) in hubPage.params.toSortedMap()) {
                if (key.isNotEmpty() && value.toString().isNotEmpty()) {
                    if (subpage.isNotEmpty()) {
                        subpage += "&"
                    }
                    subpage = subpage + key + "=" + value
                }
            }
            if (subpage.isNotEmpty()) {
                // The sub-page is URL-encoded with the other values below, so its own '&' and '='
                // don't split the outer query. For example, {b=2, a=1} becomes "a=1&b=2" before encoding.
                hubParams["path"] = subpage
            }
        }

        if (user != null) {
            user.userId.run {
                if (!isNullOrEmpty()) {
                    hubParams["mygamesUserId"] = this
                }
            }
        }

        // As in subscribe, an expired access token is left out.
        if (accessToken != null && !AuthUtils.isExpired(accessToken)) {
            hubParams["mygamesAccessToken"] = accessToken.accessToken
        }

        DeviceUtils.getGPStoreCountryCode().run {
            if (!isNullOrEmpty()) {
                hubParams["storeCountryCode"] = this
            }
        }

        // Domain extraction works as in isSubscribed, and the result is sent as host.
        settings.host
            .takeIf {
                !it.isNullOrEmpty()
            }
            ?.let { host ->
                try {
                    Uri.parse(host).host!!
                } catch (e: Exception) {
                    host
                }
            }
            ?.let { domain ->
                hubParams["host"] = domain
            }

        // The link is built and opened only inside this callback, so nothing happens until the
        // device id is delivered. deviceId still takes its sorted place among the keys.
        device.getOpenUDID { deviceIdHash: String ->
            hubParams["deviceId"] = deviceIdHash
            var params = ""
            // Values are URL-encoded but keys are not. For example, {t=100, platform=Android}
            // gives "platform=Android&t=100".
            for ((key, value) in hubParams.entries) {
                if (params.isNotEmpty()) {
                    params += "&"
                }
                params = params + key + "=" + Uri.encode(value)
            }
            // The query is signed with the server key and the app secret
            var hash = "$params&${MRGSDefine.show_encript_string(MRGSDefine.SERVER_ENCRYPT)}&${MRGSApplication.getInstance().appSecret}"
            hash = MRGS.md5(hash)
            val host = (MRGService.getInstance() as MRGServiceImpl).host.mrgsHost
            // The hash is appended after all other parameters, and the path is joined directly to
            // mrgsHost.
            val link = "${host}pub/mygamesHub.php?$params&hash=$hash"
            try {
                MRGSLog.d("MRGSMyGamesAuth try to open MyGames Hub: ${host}pub/mygamesHub.php")
                val context = MRGService.getAppContext()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                // NEW_TASK is required because the activity is started from the application
                // context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                MRGSLog.error("MRGSMyGamesAuth couldn't open MyGames Hub, cause: ", e)
            }
        }
    }
}
