package games.my.mrgs.authentication.mygames.internal.request

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGService
import games.my.mrgs.authentication.internal.AuthErrors
import games.my.mrgs.authentication.internal.AuthToken
import games.my.mrgs.authentication.internal.Credentials
import games.my.mrgs.authentication.mygames.internal.api.ParseUtils
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.api.HttpRequest
import games.my.mrgs.internal.api.MediaType
import games.my.mrgs.internal.utils.errorMessage
import games.my.mrgs.internal.utils.makeHttpRequest
import java.io.IOException
import org.json.JSONObject

/**
 * The SDK backend's MyGames account calls: it holds the app's OAuth client and talks to the account
 * service for it, so these requests carry the app id, the account host and the environment.
 */
internal object MyGamesBackend {

    class Failure(val error: MRGSError) : Exception(error.errorText)

    /**
     * POSTs the JSON body and returns the answer's "response" object. Unreachable server: a
     * NO_CONNECTION error; any other failure: an API error with the server's text.
     */
    @Throws(Failure::class)
    fun post(appId: String, path: String, body: JSONObject): JSONObject {
        val host = (MRGService.getInstance() as MRGServiceImpl).host
        val request = HttpRequest.Builder()
            .url(host.makeEndpoint(appId, path))
            .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body.toString()))
            .build()
        val response = try {
            request.makeHttpRequest()
        } catch (e: IOException) {
            throw Failure(AuthErrors.noConnection(e.message))
        }
        if (response.code() == 0) {
            throw Failure(AuthErrors.noConnection(response.errorMessage))
        }
        if (!response.isSuccessful) {
            throw Failure(AuthErrors.apiError(response.errorMessage))
        }
        return try {
            JSONObject(response.body()!!).getJSONObject("response")
        } catch (e: Exception) {
            throw Failure(AuthErrors.apiError("Bad answer: ${e.message}"))
        }
    }

    /**
     * {accessToken, refreshToken, userData?: {user_id, expires_in, profile_fields}}: the token
     * (its expiry from userData.expires_in) and the user when userData is there.
     */
    @Throws(Failure::class)
    fun parseCredentials(data: JSONObject): Credentials {
        try {
            val userData = data.optJSONObject("userData")
            val token = AuthToken.builder("mygames")
                .withAccessToken(data.getString("accessToken"))
                .withTokenSecret(data.getString("refreshToken"))
                .withExpirationDate(MRGS.timeUnix() + (userData?.optLong("expires_in") ?: 0L))
                .build()
            return Credentials("mygames").apply {
                accessToken = token
                if (userData != null) {
                    user = ParseUtils.parseUser(userData)
                    setUserId(user.userId)
                }
            }
        } catch (e: Exception) {
            throw Failure(AuthErrors.apiError("Bad answer: ${e.message}"))
        }
    }
}
