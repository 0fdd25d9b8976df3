/*
 * Exercises the age gate's request for a user's age range under Robolectric, with PrivacyTestEnv
 * providing the app and collecting age-gate events. System properties steer the platform's answer
 * (age bounds, error code, delay) and the compliance switches. When the Sandbox content provider
 * is registered, it answers with one row before the platform is asked. request turns the
 * callback-based requestAgeRange into a blocking call that returns the response and error as a
 * pair. setUp turns off remote-config behaviour and sets a 30 s timeout, which some tests shorten
 * to 1 s.
 */
package games.my.mrgs.age.gate

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import backend.PrivacyRoutes
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSError
import games.my.mrgs.gdpr.PrivacyTestEnv
import games.my.mrgs.gdpr.PrivacyTestEnv.APP_ID
import games.my.mrgs.gdpr.PrivacyTestEnv.SECRET
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgeGateTest {
    private lateinit var app: Application
    private lateinit var gate: MRGSAgeGate

    /** The sandbox app's provider: one row, its columns as given. */
    class Sandbox : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            assertEquals("google", uri.getQueryParameter("platform"))
            return MatrixCursor(row.keys.toTypedArray()).apply { addRow(row.values.toTypedArray()) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion because Robolectric creates the provider itself; sandbox sets
             * it before registering.
             */
            var row: Map<String, Any?> = emptyMap()
        }
    }

    @Before
    fun setUp() {
        app = PrivacyTestEnv.start()
        gate = MRGSAgeGate.getInstance()
        gate.config.requestAgeRangeBehavior = MRGSAgeGateRemoteConfigBehavior.NONE
        gate.config.requestAgeRangeTimeoutSeconds = 30
        gate.setUp(app, APP_ID, SECRET)
    }

    private fun request(): Pair<MRGSAgeRangeResponse?, MRGSError?> {
        var outcome: Pair<MRGSAgeRangeResponse?, MRGSError?>? = null
        // The callback may arrive on another thread, and await polls until it has stored a result.
        gate.requestAgeRange(app) { response, error -> outcome = response to error }
        PrivacyTestEnv.await { outcome != null }
        // Reached once the wait above sees a stored outcome.
        return outcome!!
    }

    private fun sandbox(vararg row: Pair<String, Any?>) {
        Sandbox.row = mapOf(*row)
        // Registers Sandbox under the authority mrgs_app_age_gate_sandbox, so the next request
        // reads its row.
        Robolectric.setupContentProvider(Sandbox::class.java, "mrgs_app_age_gate_sandbox")
    }

    @Test
    fun rangeFromPlayIsStoredAndTheEventsSent() {
        // Only a lower bound is given, so the response has no upper age and the stored status
        // reads "verified".
        System.setProperty("agesignals.ageLower", "18")
        val (response, error) = request()
        assertNull(error)
        assertEquals(MRGSAgeRangeLegalStatus.VERIFIED, response!!.userLegalStatus)
        assertEquals(18, response.ageLower)
        assertNull(response.ageUpper)
        assertEquals("verified", JSONObject(MRGS.getAgeGateLegalStatus()).getString("status"))
        // Events 1 and 2 must both reach the backend; their order is not checked.
        PrivacyTestEnv.await { PrivacyRoutes.AGE_GATE_EVENTS.map { it.getInt("eventNumber") }.containsAll(listOf(1, 2)) }
    }

    @Test
    fun sandboxAnswersBeforeThePlatform() {
        // no userId or approval-date column: the other columns are still read
        sandbox("responseStatus" to "NO_ERROR", "userStatus" to "SUPERVISED", "installId" to "install-7",
            "ageLower" to 13, "ageUpper" to 15)
        val (response, _) = request()
        assertEquals(MRGSAgeRangeLegalStatus.SUPERVISED, response!!.userLegalStatus)
        assertEquals(13, response.ageLower)
        assertEquals(15, response.ageUpper)
        assertEquals("install-7", response.installId)
        assertEquals("supervised", JSONObject(MRGS.getAgeGateLegalStatus()).getString("status"))
    }

    @Test
    fun platformAndSandboxErrorsKeepTheirCodes() {
        // A platform error of -3 must come back with its code unchanged and the com.google domain.
        System.setProperty("agesignals.error", "-3")
        val (_, playError) = request()
        assertEquals("com.google", playError!!.domain)
        assertEquals(-3, playError.errorCode)

        // A sandbox PLAY_STORE_NOT_FOUND becomes code -2 with "[SandboxMode]" in its text, while
        // the event sent to the backend begins with "[com.google]".
        sandbox("responseStatus" to "PLAY_STORE_NOT_FOUND")
        val (_, sandboxError) = request()
        assertEquals(-2, sandboxError!!.errorCode)
        assertTrue(sandboxError.errorText.contains("[SandboxMode]"))
        PrivacyTestEnv.await {
            PrivacyRoutes.AGE_GATE_EVENTS.any { it.optInt("errorCode") == -2 && it.getString("errorText").startsWith("[com.google]") }
        }
    }

    @Test
    fun aPlatformThatNeverAnswersTimesOut() {
        gate.config.requestAgeRangeTimeoutSeconds = 1
        // The platform answers after 600000 ms, far past the 1 s timeout, so the gate's own
        // timeout error ends the request.
        System.setProperty("agesignals.delay", "600000")
        val (_, error) = request()
        assertEquals(MRGSAgeGateErrors.TIMEOUT_ERROR.code, error!!.errorCode)
    }

    @Test
    fun complianceSkipsTheGateOrItsPlatformErrorsOnly() {
        // With skipAgeGate set, the request ends with SKIPPED even though the behaviour is BEFORE.
        System.setProperty("compliance.skipAgeGate", "true")
        gate.config.requestAgeRangeBehavior = MRGSAgeGateRemoteConfigBehavior.BEFORE
        assertEquals(MRGSAgeGateErrors.SKIPPED.code, request().second!!.errorCode)

        PrivacyTestEnv.renew()
        // The skip flag is cleared after the renew, so only the platform-error switch is active
        // for the next request.
        System.clearProperty("compliance.skipAgeGate")
        System.setProperty("compliance.skipAgeGateErrors", "true")
        System.setProperty("agesignals.error", "-3")
        val suppressed = request().second!!
        assertEquals(MRGSAgeGateErrors.SKIPPED.code, suppressed.errorCode)
        // The suppressed platform code stays visible in the text as "original_code: -3".
        assertTrue(suppressed.errorText.contains("original_code: -3"))

        // the gate's own errors are not suppressed
        gate.config.requestAgeRangeTimeoutSeconds = 1
        // With no platform error but a long delay, the failure is the gate's own timeout and comes
        // through unchanged.
        System.clearProperty("agesignals.error")
        System.setProperty("agesignals.delay", "600000")
        assertEquals(MRGSAgeGateErrors.TIMEOUT_ERROR.code, request().second!!.errorCode)
    }
}
