package games.my.mrgs.gdpr

import android.app.Application
import android.os.Looper
import backend.Backend
import backend.PrivacyRoutes
import game.start.Start
import games.my.mrgs.ccpa.MRGSCCPA
import games.my.mrgs.coppa.MRGSCOPPA
import games.my.mrgs.internal.MRGServiceImpl
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SDK started as the start does (against the local backend stand-in), with the privacy routes;
 * each test gets new GDPR, CCPA and COPPA instances (the JVM keeps statics between tests) and no
 * server settings.
 */
object PrivacyTestEnv {
    const val APP_ID = Start.APP_ID
    const val SECRET = Start.SECRET

    val backend: Backend by lazy { Start.backend().also { PrivacyRoutes.register(it, APP_ID) } }

    fun start(): Application {
        System.getProperties().stringPropertyNames()
            .filter { it.startsWith("compliance.") || it.startsWith("agesignals.") || it == "gdpr.events" || it == "agegate.metrics" }
            .forEach { System.clearProperty(it) }
        PrivacyRoutes.AGREEMENT_EVENTS.clear()
        PrivacyRoutes.AGE_GATE_EVENTS.clear()
        val app = RuntimeEnvironment.getApplication()
        MRGServiceImpl.setAppContext(app)
        backend
        assertTrue(Start.sdk())
        MRGServiceImpl.setAppContext(app)
        renew()
        return app
    }

    /** New GDPR, CCPA and COPPA instances, as after a restart of the app. */
    fun renew() {
        val app = RuntimeEnvironment.getApplication()
        for ((type, field) in listOf(MRGSGDPR::class.java to "instance", MRGSCOPPA::class.java to "instance",
            Class.forName("games.my.mrgs.ccpa.CCPAInstance") to "instance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        MRGSCCPA.getInstance(app)
    }

    /** Runs the main looper, its clock following real time, until the condition holds (at most 20 s). */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }
}
