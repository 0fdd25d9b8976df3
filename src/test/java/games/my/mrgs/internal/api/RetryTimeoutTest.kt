/*
 * Checks how the HTTP client retries failed requests and bounds slow ones, using routes on the
 * local backend's host. Requests are sent either through makeHttpRequest, with a retry policy
 * attached to the request itself, or through a RestClient built with RetryRequestInterceptorV2.
 * The flaky route is addressed with a key and a failure count, and the slow route with a delay.
 * The pure policy checks call HttpRequestRetry.Configuration directly with a placeholder request
 * and with responses that carry only a status code, so they send nothing.
 */
package games.my.mrgs.internal.api

import game.start.Start
import games.my.mrgs.internal.utils.makeHttpRequest
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetryTimeoutTest {
    /**
     * Absolute http URL on the backend's host for the given path.
     */
    private fun at(path: String) = "http://${Start.backend().host()}$path"
    /**
     * System.nanoTime makes each built URL's key differ from every earlier one; fail is how many
     * failed answers the test expects before a success.
     */
    private fun flaky(fail: Int) = at("/core/flaky?key=${System.nanoTime()}&fail=$fail")
    /**
     * Only passed as an argument to policy decisions and delay contexts; it is never sent.
     */
    private val request = HttpRequest { url("http://localhost/") }
    /**
     * A response with only its status code set and every other field empty or zero, enough for
     * shouldRetry.
     */
    private fun response(code: Int) = HttpResponse(request, code, null, null, emptyMap(), 0, 0, 0, 0)

    /** The job: a request with its own `retry { }` policy gets through a server that fails twice. */
    @Test
    fun requestWithRetryPolicyGetsThroughAfterServerErrors() {
        // The delay is a fixed 100 ms whatever the two lambda arguments are, so with fail=2 the
        // third send is the first to succeed.
        val response = HttpRequest.Builder().url(flaky(2)).get()
            .retry { delayMillis { _, _ -> 100 } }
            .build().makeHttpRequest()
        assertEquals(200, response.code)
        // Attempt 3 is the first send plus two retries.
        assertTrue(response.body()!!.contains("\"attempt\":3"))
        // the whole call's span holds both waits between the sends
        assertTrue(response.endTimeDirty() - response.startTimeDirty() >= 200)
    }

    @Test
    fun retriesStopAtMaxRetriesAndWithoutPolicyNothingIsRepeated() {
        // Each wait the interceptor asks for is recorded here instead of slept.
        val delays = mutableListOf<Long>()
        // At most 2 retries, with the default exponential delays of 1000 ms and then 2000 ms.
        val interceptor = RetryRequestInterceptorV2 { maxRetries = 2; exponentialDelay() }
        // Swapping the sleeper keeps the test from really waiting 3 s.
        interceptor.sleeper = { delays.add(it) }
        val client = RestClient.Builder().addInterceptor(interceptor).build()
        // Five failures outlast 1 + 2 sends, so the last 503 answer is returned as the result, not
        // thrown.
        assertEquals(503, client.newCall(HttpRequest { url(flaky(5)) }).execute().code)
        // Two retries give two waits: 1000 ms, then doubled to 2000 ms.
        assertEquals(listOf(1000L, 2000L), delays)
        // makeHttpRequest's client repeats only requests that carry a policy
        assertEquals(503, HttpRequest { url(flaky(1)) }.makeHttpRequest().code)
    }

    @Test
    fun retryPolicyDecisions() {
        val config = HttpRequestRetry.Configuration()
        val ctx = HttpRequestRetry.ShouldRetryContext(0)
        // server errors only
        assertTrue(config.shouldRetry(ctx, request, response(500)))
        // Both ends of the 5xx range are retried.
        assertTrue(config.shouldRetry(ctx, request, response(599)))
        // Client errors and successes are not retried.
        assertFalse(config.shouldRetry(ctx, request, response(404)))
        assertFalse(config.shouldRetry(ctx, request, response(200)))
        // exceptions: all but timeouts by default, timeouts too when asked
        assertTrue(config.shouldRetryOnException(ctx, request, ConnectException()))
        assertFalse(config.shouldRetryOnException(ctx, request, SocketTimeoutException()))
        // Timeouts are only retried once this is switched on.
        config.retryOnException(retryOnTimeout = true)
        assertTrue(config.shouldRetryOnException(ctx, request, SocketTimeoutException()))
        // noRetry sets maxRetries to 0 and turns off both decisions, even for a 503 and a
        // ConnectException.
        config.noRetry()
        assertEquals(0, config.maxRetries)
        assertFalse(config.shouldRetry(ctx, request, response(503)))
        assertFalse(config.shouldRetryOnException(ctx, request, ConnectException()))
    }

    @Test
    fun exponentialDelayBounds() {
        val config = HttpRequestRetry.Configuration()
        // No response and no exception: the delay depends only on the retry number.
        val ctx = HttpRequestRetry.DelayContext(request, null, null)
        // By default the delay is 1000 × 2^n ms capped at 30000: n=4 gives 16000, and n=5 would
        // give 32000, so it is capped to 30000.
        assertEquals(listOf(1000L, 2000L, 4000L, 8000L, 16000L, 30000L, 30000L), (0..6).map { config.delayMillis(ctx, it) })
        // Base 3 with a 5000 ms cap: 1000, then 3000, then 9000 capped to 5000.
        config.exponentialDelay(base = 3.0, maxDelayMs = 5000)
        assertEquals(listOf(1000L, 3000L, 5000L), (0..2).map { config.delayMillis(ctx, it) })
        // A zero base or a zero cap makes exponentialDelay itself throw IllegalStateException.
        for (bad in listOf({ config.exponentialDelay(base = 0.0) }, { config.exponentialDelay(maxDelayMs = 0) })) {
            try {
                bad()
                fail("accepted a non-positive bound")
            } catch (expected: IllegalStateException) {
            }
        }
    }

    @Test
    fun requestTimeoutBoundsTheExchangeAndTimeoutsAreNotRetriedByDefault() {
        // Counts each pass through the second interceptor; a final 1 shows the timed-out send was
        // not repeated.
        var attempts = 0
        val client = RestClient.Builder()
            .requestTimeout(200, TimeUnit.MILLISECONDS)
            .addInterceptor(RetryRequestInterceptorV2 { delayMillis { _, _ -> 0 } })
            .addInterceptor(Interceptor { chain -> attempts++; chain.proceed(chain.request()) })
            .build()
        val start = System.currentTimeMillis()
        try {
            // The slow route holds the answer for 3000 ms, far past the 200 ms request timeout.
            client.newCall(HttpRequest { url(at("/core/slow?ms=3000")) }).execute()
            fail("no timeout")
        } catch (e: IOException) {
            // The timeout surfaces as SocketTimeoutException, which the default policy does not
            // retry.
            assertTrue(e is SocketTimeoutException)
        }
        // 2500 ms is below the server's 3000 ms delay, so the exchange must have been cut short.
        assertTrue(System.currentTimeMillis() - start < 2500)
        assertEquals(1, attempts)
        // The builder's time unit is kept converted to milliseconds.
        assertEquals(200L, client.timeout.requestTimeoutMillis)
    }
}
