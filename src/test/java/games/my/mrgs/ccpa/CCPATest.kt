/*
 * Checks, under Robolectric, how CCPA state comes from the compliance answer and from the
 * preference the user stores. Each test starts a fresh environment through PrivacyTestEnv, builds
 * an activity and takes the GDPR singleton. The test must call loadCompliance after setUp and
 * before any CCPA query, so that the server answer is already in memory. System properties set
 * before loading shape what the test backend answers. The default shared preferences hold the US
 * privacy string that the assertions read back.
 */
package games.my.mrgs.ccpa

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import games.my.mrgs.gdpr.MRGSGDPR
import games.my.mrgs.gdpr.PrivacyTestEnv
import games.my.mrgs.gdpr.PrivacyTestEnv.APP_ID
import games.my.mrgs.gdpr.PrivacyTestEnv.SECRET
import games.my.mrgs.gdpr.internal.GDPR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CCPATest {
    private lateinit var app: Application
    private lateinit var activity: Activity
    private lateinit var gdpr: GDPR

    @Before
    fun setUp() {
        app = PrivacyTestEnv.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        gdpr = MRGSGDPR.getInstance() as GDPR
    }

    /**
     * Sets the module up, then blocks until checkCompliance calls back. The answer arrives
     * asynchronously, so await keeps running the main looper until the flag is set.
     */
    private fun loadCompliance() {
        gdpr.setup(app, APP_ID, SECRET)
        var done = false
        gdpr.checkCompliance(app, APP_ID) { done = true }
        PrivacyTestEnv.await { done }
    }

    @Suppress("DEPRECATION")
    private fun usPrivacy() = PreferenceManager.getDefaultSharedPreferences(app).getString("IABUSPrivacy_String", null)

    @Test
    fun underCcpaFromTheServerShowsTheButton() {
        // Must be set before loadCompliance, because the backend answers from it when the
        // compliance request arrives.
        System.setProperty("compliance.ccpa", "true")
        loadCompliance()
        assertTrue(MRGSCCPA.getInstance(app).isUnderCCPA)
        assertTrue(gdpr.shouldShowCCPAButton(activity))
    }

    @Test
    fun preferenceTurnsSharingWithOutsideSdksOffAndOn() {
        loadCompliance()
        // Without the CCPA property and with nothing stored, no button is expected.
        assertFalse(gdpr.shouldShowCCPAButton(activity))

        gdpr.setUserChangedCCPAPreferences(activity, 1)
        assertEquals(1, gdpr.getCurrentCCPAUserPreference(activity))
        assertEquals("1YYN", usPrivacy())
        // a stored opt-out shows the button even outside CCPA
        assertTrue(gdpr.shouldShowCCPAButton(activity))

        gdpr.setUserChangedCCPAPreferences(activity, 0)
        assertEquals("1YNN", usPrivacy())

        gdpr.setUserChangedCCPAPreferences(activity, 1)
        // After the reset the preference reads back as 0, although 1 was set just before, and the
        // stored string is the one written for 0.
        gdpr.resetModule(app)
        assertEquals(0, gdpr.getCurrentCCPAUserPreference(activity))
        assertEquals("1YNN", usPrivacy())
    }
}
