package games.my.mrgs.authentication.mygames.internal.ui

import android.app.Activity
import android.net.Uri
import games.my.mrgs.MRGSLog
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.internal.AuthErrors
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.MyGamesWrapper
import games.my.mrgs.authentication.mygames.internal.request.MyGamesBackend
import games.my.mrgs.internal.defaultDeeplinkScheme
import games.my.mrgs.utils.MRGSThreadUtil
import java.util.UUID
import org.json.JSONObject

/**
 * MyGames login through the account service's OAuth page, in a custom tab or in a WebView. The page
 * comes back to the app's deeplink with a code (or an error); the SDK backend trades the code for the
 * token and the user. One login waits at a time.
 */
object MyGamesLoginController {

    internal class PendingLogin(
        val state: String,
        val appId: String,
        val host: String?,
        val isDev: Boolean,
        val redirectUri: String,
        val callback: MRGSLoginCallback
    )

    @Volatile
    private var pending: PendingLogin? = null

    @JvmStatic
    @Throws(IllegalStateException::class)
    fun loginInChromeTabs(
        activity: Activity, appId: String, clientId: String, locale: String?, isDev: Boolean,
        showAuthButton: String?, signupExclude: List<String>, browserPackage: String, callback: MRGSLoginCallback
    ) {
        val url = begin(activity, appId, clientId, locale, false, isDev, showAuthButton, signupExclude, callback)
        MyGamesCustomTabActivity.launch(activity, url, browserPackage)
    }

    @JvmStatic
    @Throws(IllegalStateException::class)
    fun loginInWebView(
        activity: Activity, appId: String, clientId: String, locale: String?, hideBrand: Boolean, isDev: Boolean,
        showAuthButton: String?, signupExclude: List<String>, callback: MRGSLoginCallback
    ) {
        val url = begin(activity, appId, clientId, locale, hideBrand, isDev, showAuthButton, signupExclude, callback)
        MyGamesLoginActivity.launch(activity, url)
    }

    /**
     * Builds the OAuth page's link and holds the login until its redirect comes. A login still
     * waiting is ended with an error.
     */
    private fun begin(
        activity: Activity, appId: String, clientId: String, locale: String?, hideBrand: Boolean, isDev: Boolean,
        showAuthButton: String?, signupExclude: List<String>, callback: MRGSLoginCallback
    ): String {
        check(!activity.isFinishing && !activity.isDestroyed) { "activity is finishing or destroyed" }
        pending?.let {
            pending = null
            it.callback.onError(AuthErrors.apiError("Login replaced by a new login."))
        }
        val myGames = MRGSMyGames.getInstance() as MyGamesWrapper
        val oauthHost = myGames.getHost()
        val redirectUri = "$defaultDeeplinkScheme://oauth"
        val state = UUID.randomUUID().toString()
        val builder = Uri.parse(oauthHost).buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("state", state)
        if (!locale.isNullOrEmpty()) builder.appendQueryParameter("lang", locale)
        if (!showAuthButton.isNullOrEmpty()) builder.appendQueryParameter("show_auth_button", showAuthButton)
        if (signupExclude.isNotEmpty()) builder.appendQueryParameter("signup_exclude", signupExclude.joinToString(","))
        if (hideBrand) builder.appendQueryParameter("hide_brand", "1")
        // A cached account session on the page is not reused: the page asks again.
        if (myGames.shouldIgnoreCachedSession()) builder.appendQueryParameter("prompt", "login")
        pending = PendingLogin(state, appId, Uri.parse(oauthHost).host, isDev, redirectUri, callback)
        return builder.build().toString()
    }

    /**
     * True when the link is the waiting login's redirect; the login then ends with the code traded
     * for credentials, or with the page's error.
     */
    @JvmStatic
    fun onRedirect(uri: Uri?): Boolean {
        val login = pending ?: return false
        if (uri == null || !uri.toString().startsWith(login.redirectUri)) return false
        pending = null

        val code = uri.getQueryParameter("code")
        val error = uri.getQueryParameter("error")
        when {
            uri.getQueryParameter("state") != login.state ->
                login.callback.onError(AuthErrors.apiError("Login answer doesn't match the request."))
            !error.isNullOrEmpty() ->
                login.callback.onError(AuthErrors.apiError(uri.getQueryParameter("error_description") ?: error))
            code.isNullOrEmpty() ->
                login.callback.onError(AuthErrors.apiError("Login answer has no code."))
            else -> MRGSThreadUtil.invokeInBackground {
                try {
                    val body = JSONObject()
                        .put("code", code)
                        .put("redirectUri", login.redirectUri)
                        .put("host", login.host)
                        .put("isDev", login.isDev)
                    val credentials = MyGamesBackend.parseCredentials(MyGamesBackend.post(login.appId, "/myGamesAuth/token/", body))
                    login.callback.onSuccess(credentials)
                } catch (e: MyGamesBackend.Failure) {
                    MRGSLog.d("MRGSMyGamesAuth login code exchange failed: ${e.message}")
                    login.callback.onError(e.error)
                }
            }
        }
        return true
    }

    /**
     * The login screen closed with no redirect: the waiting login is cancelled.
     */
    @JvmStatic
    fun onClosed() {
        val login = pending ?: return
        pending = null
        login.callback.onError(AuthErrors.apiError("Login was cancelled."))
    }
}
