/*
 * Checks that StoreManager.onAppStarted asks for the store country, set through the play.country
 * property, and saves it in user defaults under KEY. The test polls the defaults while pumping the
 * main looper, for up to 10 s.
 */
package games.my.mrgs.internal.store

import android.os.Looper
import games.my.mrgs.MRGS
import games.my.mrgs.internal.MRGServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreManagerTest {
    @After
    fun tearDown() {
        System.clearProperty("play.country")
    }

    /** The job: on app start the Play Store's country code is asked and saved. */
    @Test
    fun appStartSavesTheStoreCountryCode() {
        val app = RuntimeEnvironment.getApplication()
        MRGServiceImpl.setAppContext(app)
        // Removed first, so the wait below ends only on a new write.
        MRGS.removeUserDefaults(KEY)
        System.setProperty("play.country", "DE")
        StoreManager(app).onAppStarted()
        val end = System.currentTimeMillis() + 10_000
        // getUserDefaults returns the "" default while the key is absent, which keeps the loop
        // going.
        while (MRGS.getUserDefaults(KEY, "").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("DE", MRGS.getUserDefaults(KEY, ""))
    }

    companion object {
        const val KEY = "billing.google.country_code"
    }
}
