/*
 * Exercises the GDPR agreement flow under Robolectric: fetching compliance, deciding whether and
 * why to show the agreement, showing it and pressing its buttons, recording acceptance, sending
 * agreement events and opening links. setUp restarts the privacy environment, so earlier instances
 * and system properties are gone. gdpr() takes the singleton and calls setup on it. fresh() first
 * drops the instances to imitate an app restart, and what is already stored stays. Asynchronous
 * calls are turned into plain values: each helper captures the callback's result in a local and
 * runs the main looper through await until that local is set.
 */
package games.my.mrgs.gdpr

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import backend.PrivacyRoutes
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSError
import games.my.mrgs.gdpr.PrivacyTestEnv.APP_ID
import games.my.mrgs.gdpr.PrivacyTestEnv.SECRET
import games.my.mrgs.gdpr.PrivacyTestEnv.await
import games.my.mrgs.gdpr.internal.ComplianceInfo
import games.my.mrgs.gdpr.internal.GDPR
import games.my.mrgs.gdpr.internal.VersionHandler
import games.my.mrgs.internal.ServerTimeManager
import games.my.mrgs.gdpr.internal.ui.web.MRGSWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GDPRTest {
    private lateinit var app: Application
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        app = PrivacyTestEnv.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** A new GDPR (no compliance in memory) set up for the test app. */
    private fun gdpr(): GDPR = (MRGSGDPR.getInstance() as GDPR).also { it.setup(app, APP_ID, SECRET) }

    /**
     * Drops the GDPR, CCPA and COPPA singletons before taking a new one. Nothing of the previous
     * answer stays in memory, so every value must come from the server or from storage.
     */
    private fun fresh(): GDPR {
        PrivacyTestEnv.renew()
        return gdpr()
    }

    /**
     * The done flag, not the result, ends the wait, so a null answer returns null at once instead
     * of waiting for the timeout.
     */
    private fun compliance(gdpr: GDPR): ComplianceInfo? {
        var result: ComplianceInfo? = null
        var done = false
        gdpr.checkCompliance(app, APP_ID) { result = it; done = true }
        await { done }
        return result
    }

    /**
     * Only the first callback argument is kept; the wait ends on the first report, because a set
     * reason is never null.
     */
    private fun shouldShow(gdpr: GDPR): MRGSGDPRShowReason {
        var reason: MRGSGDPRShowReason? = null
        gdpr.shouldShowAgreement(activity) { r, _ -> reason = r }
        await { reason != null }
        return reason!!
    }

    /** Shows the agreement and presses a button of the screen; gives the callback's result and error. */
    private fun showAndPress(gdpr: GDPR, params: MRGSGDPRShowParams, button: Int?): Pair<MRGSGDRPShowResult?, MRGSError?> {
        var outcome: Pair<MRGSGDRPShowResult?, MRGSError?>? = null
        gdpr.showAgreement(activity, params) { result, error -> outcome = result to error }
        // The flow either ends at once, when nothing needs showing, or opens a dialog. Waiting for
        // whichever comes first lets one helper cover both paths.
        await { outcome != null || ShadowDialog.getLatestDialog()?.isShowing == true }
        if (outcome != null) return outcome!!
        val dialog = ShadowDialog.getLatestDialog()
        // A null button means the dialog is dismissed with cancel rather than by clicking a view
        // with that id.
        if (button == null) dialog.cancel() else dialog.requireViewById<android.view.View>(button).performClick()
        await { outcome != null }
        return outcome!!
    }

    @Test
    fun complianceComesFromTheServerElseFromTheCache() {
        // The backend answers with agreement version 4, so the first fetch and the later cached
        // read must both report 4.
        System.setProperty("compliance.version", "4")
        val info = compliance(gdpr())!!
        assertTrue(info.isUnderGDPR)
        assertEquals(4, info.agreementVersion)
        // the answer's time (unix seconds) sets the server clock in the same unit
        assertEquals(MRGS.timeUnix().toDouble(), ServerTimeManager.getInstance(app).serverTime.toDouble(), 60.0)

        // With the server failing and nothing in memory after fresh(), the version 4 can only come
        // from what the first fetch stored.
        System.setProperty("compliance.fail", "true")
        assertEquals(4, compliance(fresh())!!.agreementVersion)
    }

    @Test
    fun showReasonForEachVersionAndPublisherCase() {
        val versions = VersionHandler()
        // With nothing accepted yet and default server settings, the reason is INITIAL.
        assertEquals(MRGSGDPRShowReason.INITIAL, shouldShow(gdpr()))

        System.setProperty("compliance.gdpr", "false")
        assertEquals(MRGSGDPRShowReason.NONE, shouldShow(fresh()))
        // Cleared again so the later cases are back under GDPR.
        System.clearProperty("compliance.gdpr")

        System.setProperty("compliance.version", "3")
        // Writes the agreed version and publisher straight into storage, so each case starts from
        // a chosen acceptance without any screen. Agreed 2 against server 3 gives VERSION_UPDATE;
        // agreed 3 against 3 gives NONE.
        versions.setAgreedVersion(app, 2, "MY.GAMES", false)
        assertEquals(MRGSGDPRShowReason.VERSION_UPDATE, shouldShow(fresh()))

        versions.setAgreedVersion(app, 3, "MY.GAMES", false)
        assertEquals(MRGSGDPRShowReason.NONE, shouldShow(fresh()))

        // A publisher unlike the stored one, with a publisher version set, gives PUBLISHER_UPDATE
        // even though the agreement version still matches.
        System.setProperty("compliance.publisher", "Other Publisher")
        System.setProperty("compliance.publisherVersion", "4")
        assertEquals(MRGSGDPRShowReason.PUBLISHER_UPDATE, shouldShow(fresh()))

        // a first acceptance at version 1 never counts as a publisher change
        versions.setAgreedVersion(app, 1, "MY.GAMES", false)
        System.setProperty("compliance.version", "1")
        assertEquals(MRGSGDPRShowReason.NONE, shouldShow(fresh()))
    }

    @Test
    fun showAndAcceptWithAdvertising() {
        System.setProperty("compliance.version", "2")
        val params = MRGSGDPRShowParams().apply { withAdvertising(true) }
        // The version 2 expected in the result comes from the compliance answer set above, not
        // from the screen.
        val (result, error) = showAndPress(gdpr(), params, R.id.mrgs_gdpr_accept_advertising)

        assertNull(error)
        assertEquals(MRGSGDRPShowResult.Reason.AGREEMENT_ACCEPTED, result!!.reason)
        assertEquals(2, result.acceptedAgreement.version)
        assertTrue(result.acceptedAgreement.isAdvertisingAccepted)
        // Events are sent in the background, so the test waits for both before reading them.
        // "open" comes when the screen shows, and "accept" carries the advertising flag and the
        // country.
        await { PrivacyRoutes.AGREEMENT_EVENTS.size == 2 }
        assertEquals(listOf("open", "accept"), PrivacyRoutes.AGREEMENT_EVENTS.map { it.getString("event") })
        assertTrue(PrivacyRoutes.AGREEMENT_EVENTS[1].getBoolean("advertising"))
        assertEquals("DE", PrivacyRoutes.AGREEMENT_EVENTS[1].getString("country"))
    }

    @Test
    fun declineAndCancelAreErrorsThenAcceptWithoutAdvertising() {
        val gdpr = gdpr()
        // Declining and cancelling both end in an error whose text is "Canceled", and neither
        // leaves an accepted agreement.
        val declined = showAndPress(gdpr, MRGSGDPRShowParams(), R.id.mrgs_gdpr_decline)
        assertEquals("Canceled", declined.second!!.errorText)
        val cancelled = showAndPress(gdpr, MRGSGDPRShowParams(), null)
        assertEquals("Canceled", cancelled.second!!.errorText)
        assertNull(gdpr.getAcceptedAgreement(app))

        val (result, _) = showAndPress(gdpr, MRGSGDPRShowParams(), R.id.mrgs_gdpr_accept)
        assertFalse(result!!.acceptedAgreement.isAdvertisingAccepted)
        // all up to date now: nothing to show
        val (again, _) = showAndPress(gdpr, MRGSGDPRShowParams(), null)
        assertEquals(MRGSGDRPShowResult.Reason.NO_AGREEMENT_UPDATES, again!!.reason)
    }

    @Test
    fun coppaQuestionComesBeforeTheAgreement() {
        // With the automatic COPPA flow on, an alert with the question comes first. Its positive
        // button must be pressed before the agreement dialog opens.
        val params = MRGSGDPRShowParams().apply { isAutomaticCOPPAFlowEnabled = true }
        var result: MRGSGDRPShowResult? = null
        gdpr().showAgreement(activity, params) { r, _ -> result = r }
        // Read with no looper run, so the test expects the question to be showing as soon as
        // showAgreement returns.
        val question = ShadowAlertDialog.getLatestAlertDialog()
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The latest dialog must differ from the question and be showing, so the click below lands
        // on the agreement screen.
        await { ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().requireViewById<android.view.View>(R.id.mrgs_gdpr_accept).performClick()
        await { result != null }
        assertEquals(MRGSGDRPShowResult.Reason.AGREEMENT_ACCEPTED, result!!.reason)
    }

    @Test
    fun acceptWithoutTheScreenThenReset() {
        System.setProperty("compliance.version", "5")
        val gdpr = gdpr()
        // Compliance is fetched first because the accepted version 5 and the publisher are taken
        // from that answer.
        compliance(gdpr)
        gdpr.onAgreementAccepted(app, true)

        val accepted = gdpr.getAcceptedAgreement(app)!!
        assertEquals(5, accepted.version)
        assertEquals("MY.GAMES", accepted.publisher)
        assertTrue(accepted.isAdvertisingAccepted)
        assertTrue(accepted.gdprHash.isNotEmpty())
        await { PrivacyRoutes.AGREEMENT_EVENTS.any { it.getString("event") == "accept" } }

        // The reset removes the stored acceptance, so the next read gives null.
        gdpr.resetModule(app)
        assertNull(gdpr.getAcceptedAgreement(app))
    }

    @Test
    fun unsentStatisticsAreResent() {
        // With the events route failing, the accept event is not delivered. The test then expects
        // it saved under "unsent" in the mrgs_gdpr_events preferences.
        System.setProperty("gdpr.events", "fail")
        val gdpr = gdpr()
        compliance(gdpr)
        gdpr.onAgreementAccepted(app, false)
        await { app.getSharedPreferences("mrgs_gdpr_events", 0).getString("unsent", null) != null }
        assertTrue(PrivacyRoutes.AGREEMENT_EVENTS.isEmpty())

        System.clearProperty("gdpr.events")
        // onAppStart is where the saved events are expected to go out again; exactly one arrives,
        // the accept.
        gdpr.onAppStart()
        await { PrivacyRoutes.AGREEMENT_EVENTS.size == 1 }
        assertEquals("accept", PrivacyRoutes.AGREEMENT_EVENTS[0].getString("event"))
    }

    @Test
    fun anOlderAgreementNeverReplacesTheCachedOne() {
        // Version 3 is cached first; a later answer carrying version 2 must leave the stored 3 in
        // place.
        System.setProperty("compliance.version", "3")
        compliance(gdpr())
        System.setProperty("compliance.version", "2")
        compliance(fresh())
        assertEquals(3, VersionHandler().getAgreementVersion(app))
    }

    @Test
    fun localizationsComeFromTheAsset() {
        val gdpr = gdpr()
        // Both lists must give en then de, in the asset's order; the deprecated call returns the
        // same codes.
        assertEquals(listOf("en", "de"), gdpr.getLocalizations(app).map { it.language })
        @Suppress("DEPRECATION")
        assertEquals(listOf("en", "de"), gdpr.getSupportedLocalizations(app))
    }

    @Test
    fun linkOpensInTheWebViewScreen() {
        // Called with the application rather than an activity, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        gdpr().openLinkInWebView(app, "Terms", "https://example.org/terms")

        val intent: Intent = shadowOf(app).nextStartedActivity
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The screen is built from the captured intent, which shows that the title and URL travel
        // in it.
        val screen = Robolectric.buildActivity(MRGSWebViewActivity::class.java, intent).setup().get()
        assertEquals("Terms", screen.title)
        assertEquals("https://example.org/terms", shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
