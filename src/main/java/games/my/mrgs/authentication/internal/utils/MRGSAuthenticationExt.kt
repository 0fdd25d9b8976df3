/*
 * Turns the callback-based getCurrentUser into suspend functions that resume once, when the
 * callback fires. getUserOrNull turns any error into null. getUser throws an Exception whose
 * message carries the error code and text.
 */
package games.my.mrgs.authentication.internal.utils

import games.my.mrgs.MRGSError
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSUser

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun MRGSAuthentication.getUserOrNull(): MRGSUser? = suspendCoroutine { continuation ->
    getCurrentUser(object : MRGSAuthentication.UserCallback {
        override fun onSuccess(user: MRGSUser) {
            continuation.resume(user)
        }

        override fun onError(error: MRGSError) {
            continuation.resume(null)
        }
    })
}

internal suspend fun MRGSAuthentication.getUser(): MRGSUser = suspendCoroutine { continuation ->
    getCurrentUser(object : MRGSAuthentication.UserCallback {
        override fun onSuccess(user: MRGSUser) {
            continuation.resume(user)
        }

        override fun onError(e: MRGSError) {
            // The MRGSError itself is not attached; only its code and text survive in the message.
            continuation.resumeWithException(Exception("code: ${e.errorCode}, message: ${e.errorText}"))
        }
    })
}
