/*
 * Declares the two suspending server calls behind My.Games login: exchanging a session token for
 * credentials, and checking for a subscription profile.
 */
package games.my.mrgs.authentication.mygames.internal.api

import games.my.mrgs.authentication.MRGSCredentials

internal interface ServerApi {

    suspend fun checkAuthentication(
        sessionToken: String?,
        authHost: String?,
        userId: String?
    ): MRGSCredentials

    suspend fun isSubscribed(
        myGameUserid: String?,
        lang: String?,
        authHost: String?,
        inGameUserId: String?
    ): Boolean
}
