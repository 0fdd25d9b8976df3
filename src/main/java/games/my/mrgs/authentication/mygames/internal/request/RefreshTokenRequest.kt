package games.my.mrgs.authentication.mygames.internal.request

import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.utils.MRGSThreadUtil
import org.json.JSONObject

/**
 * Trades the refresh token for a new token (and the user, when the server sends it), off the
 * calling thread. A server that can't be reached gives a NO_CONNECTION error.
 */
class RefreshTokenRequest(
    private val appId: String,
    private val refreshToken: String?,
    private val host: String?,
    private val isDev: Boolean
) {
    fun getToken(callback: MRGSLoginCallback) {
        MRGSThreadUtil.invokeInBackground {
            try {
                val body = JSONObject()
                    .put("refreshToken", refreshToken)
                    .put("host", host)
                    .put("isDev", isDev)
                val credentials = MyGamesBackend.parseCredentials(MyGamesBackend.post(appId, "/myGamesAuth/refreshToken/", body))
                callback.onSuccess(credentials)
            } catch (e: MyGamesBackend.Failure) {
                callback.onError(e.error)
            }
        }
    }
}
