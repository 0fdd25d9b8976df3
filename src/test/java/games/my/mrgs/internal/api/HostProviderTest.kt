/*
 * Tests how HostProvider picks between two default hosts served by the test backend, by the delay
 * each answers with and by counting failed requests. Delays are set as system properties just
 * before startDefaultHosts, so hosts() must run before the ping it should affect. Each check waits
 * until no ping runs, clears or backdates the stored choice timestamp, then waits until that
 * timestamp reaches the moment the ping began. setUp clears the custom host and enables the
 * provider; tearDown puts the backend host back for other tests.
 */
package games.my.mrgs.internal.api

import game.start.Start
import games.my.mrgs.MRGS
import games.my.mrgs.internal.MRGServiceImpl
import java.io.IOException
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Host fail-over against two local servers standing for the default hosts. */
@RunWith(RobolectricTestRunner::class)
class HostProviderTest {
    private val provider = HostProvider.instance

    private fun hosts(primaryDelay: Long, fallbackDelay: Long, primaryDown: Boolean = false) {
        System.setProperty("backend.primary.delay", "$primaryDelay")
        System.setProperty("backend.fallback.delay", "$fallbackDelay")
        Start.core.startDefaultHosts(PRIMARY, FALLBACK, primaryDown)
    }

    /**
     * The choice time is kept in user defaults in milliseconds, as the comparisons with
     * currentTimeMillis show.
     */
    private fun timestamp() = MRGS.getUserDefaults("core.current_host_timestamp", 0L)

    /** Waits until no ping runs (a running ping makes runPingAsync a no-op, and would choose late). */
    private fun awaitNoPing() {
        // runningPingJob is private and read by reflection; null or an inactive job both count as
        // idle. The loop gives up after 10 s.
        val field = HostProvider::class.java.getDeclaredField("runningPingJob").apply { isAccessible = true }
        val end = System.currentTimeMillis() + 10_000
        while ((field.get(provider) as Job?)?.isActive == true) {
            check(System.currentTimeMillis() < end) { "a ping keeps running" }
            Thread.sleep(10)
        }
    }

    /** Runs a ping as a fresh start would (no cached choice) and waits for its choice. */
    private fun pingAndWait(): String {
        awaitNoPing()
        // Zeroing the stored time makes the cached choice look expired, so runPingAsync really
        // pings.
        MRGS.setUserDefaults("core.current_host_timestamp", 0L)
        val before = System.currentTimeMillis()
        provider.runPingAsync()
        awaitChoice(before)
        return provider.currentHost
    }

    private fun awaitChoice(since: Long) {
        val end = System.currentTimeMillis() + 10_000
        // A fresh choice stores a time at or after the ping's start; an older value means no
        // choice yet. The loop gives up after 10 s.
        while (timestamp() < since) {
            check(System.currentTimeMillis() < end) { "no host was chosen" }
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication())
        Start.network(RuntimeEnvironment.getApplication())
        Start.backend()
        MRGServiceImpl.getInstance().host.setUseSSL(false)
        hosts(0, 0)
        MRGServiceImpl.getInstance().host.setHost("") // fail-over runs only on the default hosts
        provider.enable()
        pingAndWait()
    }

    @After
    fun tearDown() {
        System.clearProperty("backend.primary.delay")
        System.clearProperty("backend.fallback.delay")
        MRGServiceImpl.getInstance().host.setHost(Start.backend().host())
    }

    /** The job: failures reported by HostSwapInterceptor switch a dead default host on the 11th. */
    @Test
    fun failuresOnTheCurrentHostSwitchToTheAnsweringOne() {
        hosts(0, 0, primaryDown = true)
        val client = RestClient.Builder().addInterceptor(HostSwapInterceptor()).build()
        val fail = {
            try {
                // The primary is down, so the call throws IOException; it is swallowed because
                // only the failure count matters.
                client.newCall(HttpRequest { url("http://$PRIMARY/api/1/config") }).execute()
            } catch (expected: IOException) {
            }
        }
        awaitNoPing()
        // Forces the primary as the current host, so the failures below count against it whatever
        // setUp chose.
        provider.swapHost(HostProvider.PingResult(PRIMARY, 1f))
        // Ten failures are counted but leave the host unchanged; the next one below brings the
        // switch and a new stored choice.
        repeat(10) { fail() }
        assertEquals(10, provider.caughtFailedRequests)
        assertEquals(PRIMARY, provider.currentHost)
        val before = System.currentTimeMillis()
        fail()
        awaitChoice(before)
        assertEquals(FALLBACK, provider.currentHost)
        assertEquals(FALLBACK, MRGS.getUserDefaults("core.current_host", ""))
    }

    @Test
    fun defaultHostIsKeptUnlessMoreThanThirtyPercentSlower() {
        // Equal 300 ms delays keep the primary. A 500 ms primary against an instant fallback
        // loses. A primary 300 ms faster wins.
        hosts(300, 300)
        assertEquals(PRIMARY, pingAndWait())
        hosts(500, 0)
        assertEquals(FALLBACK, pingAndWait())
        hosts(0, 300)
        assertEquals(PRIMARY, pingAndWait())
    }

    @Test
    fun choiceIsCachedForAnHourAndACustomHostStopsFailover() {
        // A ping is counted as any request received by either default host.
        val pings = { provider.let { Start.core.primaryHost().received.size + Start.core.fallbackHost().received.size } }
        awaitNoPing()
        val chosenAt = timestamp()
        val before = pings()
        // The choice from setUp is still fresh, so no ping may be sent and the timestamp stays
        // put; the 300 ms sleep gives a wrongly started ping time to show up.
        provider.runPingAsync()
        Thread.sleep(300)
        assertEquals(before, pings())
        assertEquals(chosenAt, timestamp())
        // an hour later the choice has expired
        awaitNoPing()
        // One millisecond past an hour makes the stored choice count as expired.
        MRGS.setUserDefaults("core.current_host_timestamp", System.currentTimeMillis() - 3_600_001)
        val expiredAt = System.currentTimeMillis()
        provider.runPingAsync()
        awaitChoice(expiredAt)
        assertTrue(pings() > before)
        // a custom host turns fail-over off: failures are no longer counted
        val host = MRGServiceImpl.getInstance().host
        host.setHost("localhost:1")
        assertEquals(false, provider.isEnabled)
        // With fail-over off, reporting a failed request leaves the counter at zero.
        provider.onHandle("http://$PRIMARY/x", IOException("down"))
        assertEquals(0, provider.caughtFailedRequests)
        host.setHost("")
        assertTrue(provider.isEnabled)
    }

    companion object {
        const val PRIMARY = "primary.example"
        const val FALLBACK = "fallback.example"
    }
}
