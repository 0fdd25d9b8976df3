/*
 * Holds one pending session token, persists it as JSON in user defaults and polls the server until
 * that token is exchanged for credentials. setSessionToken stores or clears the token,
 * restoreAndRunSessionTokenChecking reloads a stored token before starting the poll, and
 * runSessionTokenChecking cancels any earlier job and loops in a single launched job that
 * stopSessionTokenChecking can cancel. The attempt counter inside the token sets the retry delay
 * and is written back, so a restored token continues its backoff.
 */
package games.my.mrgs.authentication.mygames.internal

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSUsers
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.mygames.internal.api.ServerApi
import games.my.mrgs.authentication.mygames.internal.api.SessionTokenAlreadyUsedException
import games.my.mrgs.internal.api.exceptions.MRGSHttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SessionTokenManager(
    private val api: ServerApi,
    private val authHostProvider: () -> String,
    private val onCredentialChanged: (MRGSCredentials) -> Unit,
) {

    @Volatile
    private var runningSessionChecking: Job? = null

    @Volatile
    private var sessionToken: SessionToken? = null

    /**
     * True only after a restore and until the first non-network failure or the next
     * setSessionToken; it makes that first failure reuse the stored attempt instead of raising it.
     */
    private var wasRestored: AtomicBoolean = AtomicBoolean(false)

    /**
     * A non-empty value always starts a fresh token stamped with the current time and attempt 0,
     * while null or empty clears storage only if a token is held.
     */
    fun setSessionToken(token: String?) {
        wasRestored.set(false)
        if (!token.isNullOrEmpty()) {
            sessionToken = SessionToken(token)
            val data = sessionToken?.toJson()?.toString()
            MRGS.setUserDefaults("games.my.mrgs.auth.mygames.session_token", data)
        } else {
            if (sessionToken != null) {
                sessionToken = null
                MRGS.setUserDefaults("games.my.mrgs.auth.mygames.session_token", null)
            }
        }
    }

    suspend fun restoreAndRunSessionTokenChecking() {
        try {
            val sessionTokenStr: String? = MRGS.getUserDefaults("games.my.mrgs.auth.mygames.session_token", null)
            if (sessionTokenStr.isNullOrEmpty()) return

            // Malformed or incomplete JSON throws here and is logged below, so no polling starts.
            sessionToken = SessionToken(JSONObject(sessionTokenStr))
            wasRestored.set(true)

            runSessionTokenChecking()
        } catch (e: Exception) {
            MRGSLog.error("MRGSMyGamesAuth couldn't restore and run session token checking, cause: ", e)
        }
    }

    suspend fun runSessionTokenChecking() {
        stopSessionTokenChecking()

        // coroutineScope waits for the launched job, so this call suspends until polling ends or
        // is cancelled.
        coroutineScope {
            runningSessionChecking = launch {
                var delaySec: Int = 0
                while (isActive) {
                    // Re-read on every pass so a token cleared elsewhere ends the loop.
                    val session: SessionToken = sessionToken ?: return@launch
                    // A token older than 86400 seconds is dropped and polling stops.
                    if (MRGS.timeUnix() - session.timestamp > 86400) {
                        MRGSLog.d("MRGSMyGamesAuth#runSessionTokenChecking failed, cause: token expired")
                        setSessionToken(null)
                        return@launch
                    }
                    // With delaySec 0 the first check runs at once; delaySec 3 waits 45 seconds
                    // and delaySec 27 waits 3645 seconds.
                    try {
                        // Wait 5 * n^2 seconds before each check
                        delay(TimeUnit.SECONDS.toMillis((5 * delaySec.toDouble().pow(2.0)).toLong()))

                        val credentials: MRGSCredentials =
                            api.checkAuthentication(session.token, authHostProvider(), MRGSUsers.getInstance().currentUserId)

                        // Clearing before the callback ends the loop on the next pass, when
                        // sessionToken reads null.
                        setSessionToken(null)

                        onCredentialChanged(credentials)
                    } catch (e: Exception) {
                        MRGSLog.d("MRGSMyGamesAuth#runSessionTokenChecking failed, cause: ${e.message}")
                        // Cancellation from stopSessionTokenChecking ends the job quietly.
                        if (e is CancellationException) {
                            return@launch
                        } else if (e is SessionTokenAlreadyUsedException) {
                            MRGSLog.d("MRGSMyGamesAuth stop checking token.")
                            setSessionToken(null)
                            return@launch
                        } else if (
                            e is SocketTimeoutException || e is UnknownHostException ||
                            (e is MRGSHttpException && e.code == 0)
                        ) {
                            // While offline, a fresh token with attempt above 1 steps down by one
                            // and is persisted, e.g. 4 becomes 3 for a 45 second wait; otherwise
                            // the retry waits 5 seconds. The continue skips the increment below.
                            if (!wasRestored.get() && session.attempt.get() > 1) {
                                delaySec = session.attempt.decrementAndGet()
                                MRGS.setUserDefaults("games.my.mrgs.auth.mygames.session_token", session.toJson().toString())
                            } else {
                                delaySec = 1
                            }
                            continue
                        }

                        // After a restore the stored attempt is reused once; later failures raise
                        // it by one and persist it until it stays at the cap of 27.
                        if (wasRestored.compareAndSet(true, false)) {
                            delaySec = session.attempt.get()
                        } else if (session.attempt.get() < 27) {
                            delaySec = session.attempt.incrementAndGet()
                            MRGS.setUserDefaults("games.my.mrgs.auth.mygames.session_token", session.toJson().toString())
                        } else {
                            delaySec = 27
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the reference even when the job has already finished.
     */
    fun stopSessionTokenChecking() {
        val job: Job? = runningSessionChecking
        if (job != null && job.isActive) {
            job.cancel()
        }
        runningSessionChecking = null
    }


    /**
     * Token value, its creation time in Unix seconds and the retry counter, stored under the keys
     * "token", "timestamp" and "attempts".
     */
    internal class SessionToken {
        val token: String
        val timestamp: Int
        val attempt: AtomicInteger

        internal constructor(token: String) {
            this.token = token
            this.timestamp = MRGS.timeUnix()
            this.attempt = AtomicInteger(0)
        }

        /**
         * A missing key throws, which restoreAndRunSessionTokenChecking catches.
         */
        internal constructor(json: JSONObject) {
            token = json.getString("token")
            timestamp = json.getInt("timestamp")
            attempt = AtomicInteger(json.getInt("attempts"))
        }

        fun toJson(): JSONObject = JSONObject().apply {
            put("token", token)
            put("timestamp", timestamp)
            put("attempts", attempt.get())
        }
    }

}
