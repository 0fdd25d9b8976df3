/*
 * Fetches the MyGames user of an access token by posting it to the SDK backend's
 * /myGamesAuth/user/ endpoint through MyGamesBackend.post. The callback is answered from the
 * background thread, with the parsed user or an error. The app id picks the endpoint, and the body
 * carries the token, the account host and the dev flag.
 */
package games.my.mrgs.authentication.mygames.internal.request

import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.internal.AuthErrors
import games.my.mrgs.authentication.mygames.internal.api.ParseUtils
import games.my.mrgs.utils.MRGSThreadUtil
import org.json.JSONObject

/**
 * Fetches the MyGames user that the access token belongs to, off the calling thread.
 */
class UserRequest(
    private val appId: String,
    private val accessToken: String?,
    private val host: String?,
    private val isDev: Boolean
) {
    fun getUser(callback: MRGSAuthentication.UserCallback) {
        MRGSThreadUtil.invokeInBackground {
            try {
                // A null accessToken or host is left out of the body, because org.json drops null
                // values.
                val body = JSONObject()
                    .put("accessToken", accessToken)
                    .put("host", host)
                    .put("isDev", isDev)
                // By this point post has already thrown Failure for an unreachable server, a
                // failed status or a body without "response"; a response without userData is
                // handled just below.
                val userData = MyGamesBackend.post(appId, "/myGamesAuth/user/", body).optJSONObject("userData")
                if (userData == null) {
                    callback.onError(AuthErrors.apiError("Bad answer: no userData"))
                } else {
                    callback.onSuccess(ParseUtils.parseUser(userData))
                }
            } catch (e: MyGamesBackend.Failure) {
                // The error built by post, NO_CONNECTION or API_ERROR, goes to the callback
                // unchanged.
                callback.onError(e.error)
            }
        }
    }
}
