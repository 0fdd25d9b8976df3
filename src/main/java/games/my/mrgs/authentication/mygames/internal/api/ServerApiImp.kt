/*
 * Implements ServerApi over HTTP against project-scoped endpoints built from host and projectId.
 * Each call switches to Dispatchers.IO, sends one request and turns a non-successful status into
 * an exception. It then reads the fields it needs from the "response" object of the JSON body.
 * checkAuthentication hands the user data to ParseUtils and pairs the resulting user with an
 * AuthToken inside Credentials, while isSubscribed returns a single flag.
 */
package games.my.mrgs.authentication.mygames.internal.api

import android.net.Uri
import games.my.mrgs.MRGS
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.internal.AuthToken
import games.my.mrgs.authentication.internal.Credentials
import games.my.mrgs.internal.MRGSHost
import games.my.mrgs.internal.api.HttpRequest
import games.my.mrgs.internal.api.MediaType
import games.my.mrgs.internal.api.exceptions.MRGSHttpException
import games.my.mrgs.internal.api.retry
import games.my.mrgs.internal.utils.errorMessage
import games.my.mrgs.internal.utils.makeHttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class ServerApiImp(
    private val projectId: String,
    private val host: MRGSHost
) : ServerApi {

    override suspend fun checkAuthentication(
        sessionToken: String?,
        authHost: String?,
        userId: String?
    ): MRGSCredentials {
        return withContext(Dispatchers.IO) {
            val endpoint = host.makeEndpoint(projectId, "/myGamesAuth/checkConfirm/")
            val jsonBody = JSONObject().apply {
                put("sessionToken", sessionToken)
                put("host", authHost)
                // putOpt leaves userId out of the body when it is null.
                putOpt("userId", userId)
            }
            val request = HttpRequest.Builder()
                .url(endpoint)
                .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, jsonBody.toString()))
                .retry { }
                .build()

            val response = request.makeHttpRequest()
            if (!response.isSuccessful) {
                val errorCode = response.code()
                val errorMessage = response.errorMessage
                // Status 410 maps to SessionTokenAlreadyUsedException; every other failing status
                // becomes MRGSHttpException carrying the code and the server's error message.
                if (errorCode == 410) {
                    throw SessionTokenAlreadyUsedException(errorMessage)
                } else {
                    throw MRGSHttpException(errorCode, errorMessage)
                }
            }

            // A missing body, response object or userData throws here, because !! and the get*
            // calls have no fallback.
            val data = JSONObject(response.body()!!)
                .getJSONObject("response")

            val userData = data.getJSONObject("userData")

            val user = ParseUtils.parseUser(userData)
            // The refresh token is stored as the token secret. Expiry is MRGS.timeUnix() plus
            // expires_in read from userData, so a missing expires_in counts as 0 and the token
            // expires at the current time.
            val token = AuthToken.builder("mygames")
                .withAccessToken(data.getString("accessToken"))
                .withTokenSecret(data.getString("refreshToken"))
                .withExpirationDate(MRGS.timeUnix() + userData.optLong("expires_in"))
                .build()

            Credentials("mygames").apply {
                this.user = user
                this.accessToken = token
            }
        }
    }

    override suspend fun isSubscribed(
        myGameUserid: String?,
        lang: String?,
        authHost: String?,
        inGameUserId: String?
    ): Boolean {

        return withContext(Dispatchers.IO) {
            val endpoint = host.makeEndpoint(projectId, "/subscriptions/get/")
            val builder = Uri.parse(endpoint).buildUpon()

            builder.appendQueryParameter("userId", myGameUserid)
            builder.appendQueryParameter("lang", lang)
            // host and ingameUserId are appended only when non-empty, while userId and lang are
            // always appended.
            if (!authHost.isNullOrEmpty()) {
                builder.appendQueryParameter("host", authHost)
            }
            if (!inGameUserId.isNullOrEmpty()) {
                builder.appendQueryParameter("ingameUserId", inGameUserId)
            }

            val request = HttpRequest.Builder()
                .url(builder.build().toString())
                .get()
                .build()

            val response = request.makeHttpRequest()
            if (!response.isSuccessful) {
                throw MRGSHttpException(response.code(), response.errorMessage)
            }
            // getBoolean throws when exist_profile is missing or is neither a boolean nor a
            // true/false string.
            JSONObject(response.body()!!)
                .getJSONObject("response")
                .getBoolean("exist_profile")
        }
    }
}
