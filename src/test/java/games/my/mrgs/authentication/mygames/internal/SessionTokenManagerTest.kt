/*
 * Tests SessionTokenManager's polling with a scripted server and a dispatcher that records each
 * delay instead of waiting for it. Every test goes through run, which builds the manager with a
 * fixed auth host and a sink into delivered. It then runs the start block inside runBlocking on a
 * RecordingDispatcher and returns the delays in order. The pending token is persisted under key in
 * user defaults. setUp points the SDK at the Robolectric application and clears that key, and the
 * tests read it afterwards to see whether the manager kept or dropped the token.
 */
package games.my.mrgs.authentication.mygames.internal

import games.my.mrgs.MRGS
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.internal.Credentials
import games.my.mrgs.authentication.mygames.internal.api.ServerApi
import games.my.mrgs.authentication.mygames.internal.api.SessionTokenAlreadyUsedException
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.api.exceptions.MRGSHttpException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The subscription's session-token polling: its back-off, its stops, and the app-start restore. */
@RunWith(RobolectricTestRunner::class)
class SessionTokenManagerTest {
    /**
     * User-defaults entry where the manager keeps the pending token as JSON with token, timestamp
     * in Unix seconds and attempts, as the restore tests write it.
     */
    private val key = "games.my.mrgs.auth.mygames.session_token"

    /** Runs in place and resumes each delay at once, noting its length. */
    @OptIn(InternalCoroutinesApi::class)
    private class RecordingDispatcher : CoroutineDispatcher(), Delay {
        val delays = mutableListOf<Long>()
        /**
         * Returning false makes every resumption run on the current thread inside runBlocking, so
         * the polling loop stays on the test thread and its delays are recorded in call order.
         */
        override fun isDispatchNeeded(context: CoroutineContext) = false
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        /**
         * Because the dispatcher implements Delay, each delay() in the manager lands here;
         * resuming at once turns an hour-long back-off into an instant step.
         */
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            delays += timeMillis
            continuation.resume(Unit)
        }
    }

    /** checkConfirm's answers in turn: an exception, or null for the credentials. */
    private class ScriptedApi(vararg answers: Exception?) : ServerApi {
        /**
         * Kotlin's removeFirst throws NoSuchElementException on an empty deque, so a manager that
         * checks more often than the script allows fails the test.
         */
        private val answers = ArrayDeque(answers.toList())
        var calls = 0
        override suspend fun checkAuthentication(sessionToken: String?, authHost: String?, userId: String?): MRGSCredentials {
            calls++
            answers.removeFirst()?.let { throw it }
            return Credentials("mygames")
        }

        override suspend fun isSubscribed(myGameUserid: String?, lang: String?, authHost: String?, inGameUserId: String?) = false
    }

    private val delivered = mutableListOf<MRGSCredentials>()

    private fun run(api: ScriptedApi, start: suspend (SessionTokenManager) -> Unit): List<Long> {
        val manager = SessionTokenManager(api, { "account.my.games" }, { delivered += it })
        val dispatcher = RecordingDispatcher()
        runBlocking(dispatcher) { start(manager) }
        return dispatcher.delays
    }

    @Before
    fun setUp() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication())
        MRGS.setUserDefaults(key, null as String?)
    }

    @Test
    fun backOffIsFiveTimesNSquaredAndStopsOnTokenAlreadyUsed() {
        // The trailing null is never reached because the fourth answer ends the polling, which is
        // why calls is 4 and nothing is delivered.
        val api = ScriptedApi(MRGSHttpException(403, "not yet"), MRGSHttpException(403, "not yet"),
            MRGSHttpException(403, "not yet"), SessionTokenAlreadyUsedException("used"), null)
        val delays = run(api) {
            it.setSessionToken("session")
            it.runSessionTokenChecking()
        }
        // the first check at once, then 5, 20, 45 s; 410 ends the polling and drops the token
        assertEquals(listOf(5_000L, 20_000L, 45_000L), delays)
        assertEquals(4, api.calls)
        assertEquals(0, delivered.size)
        assertNull(MRGS.getUserDefaults(key, null as String?))
    }

    @Test
    fun networkFailureStepsBackAndCredentialsEndThePolling() {
        // After the two 403s the waits are 5 and 20 s as before. The code-0 failure would have led
        // to the third step of 45 s, but the expected wait falls back to 5 s, and the null answer
        // then delivers credentials.
        val api = ScriptedApi(MRGSHttpException(403, "not yet"), MRGSHttpException(403, "not yet"),
            MRGSHttpException(0, "unreachable"), null)
        val delays = run(api) {
            it.setSessionToken("session")
            it.runSessionTokenChecking()
        }
        assertEquals(listOf(5_000L, 20_000L, 5_000L), delays)
        assertEquals(1, delivered.size)
        assertNull(MRGS.getUserDefaults(key, null as String?))
    }

    @Test
    fun restoredTokenResumesItsSavedAttemptCappedAt27() {
        // With 27 saved attempts the wait is 5 × 27² = 3645 s, i.e. 3,645,000 ms. The second wait
        // stays the same rather than rising to 5 × 28² = 3920 s, which shows the cap.
        MRGS.setUserDefaults(key, JSONObject().put("token", "saved").put("timestamp", MRGS.timeUnix()).put("attempts", 27).toString())
        val api = ScriptedApi(MRGSHttpException(403, "not yet"), MRGSHttpException(403, "not yet"), null)
        val delays = run(api) { it.restoreAndRunSessionTokenChecking() }
        assertEquals(listOf(3_645_000L, 3_645_000L), delays)
        assertEquals(1, delivered.size)
    }

    @Test
    fun tokenOlderThanADayIsDroppedUnchecked() {
        // 86,401 s is one second more than a day, so the restored token is already past the
        // one-day limit.
        MRGS.setUserDefaults(key, JSONObject().put("token", "old").put("timestamp", MRGS.timeUnix() - 86_401).put("attempts", 3).toString())
        val api = ScriptedApi(null)
        run(api) { it.restoreAndRunSessionTokenChecking() }
        assertEquals(0, api.calls)
        assertNull(MRGS.getUserDefaults(key, null as String?))
    }
}
