/*
 * Holds a retry policy for HTTP requests: a retry limit, predicates that decide whether a response
 * or an exception is retried, and a function giving the delay before each retry. Configuration's
 * init installs defaults, and each setter replaces one of them.
 */
package games.my.mrgs.internal.api

import java.net.SocketTimeoutException
import kotlin.math.pow

class HttpRequestRetry {
    class ShouldRetryContext(val retryCount: Int)
    class DelayContext(val request: HttpRequest, val response: HttpResponse?, val cause: Throwable?)

    class Configuration {
        var maxRetries = 3

        /**
         * All three lambdas are assigned by init before the constructor returns, so reading them
         * never fails as uninitialized.
         */
        internal lateinit var shouldRetry: (ShouldRetryContext, HttpRequest, HttpResponse) -> Boolean
        internal lateinit var shouldRetryOnException: (ShouldRetryContext, HttpRequest, Throwable) -> Boolean
        internal lateinit var delayMillis: (DelayContext, Int) -> Long

        /**
         * Leaves delayMillis as it was.
         */
        fun noRetry() {
            maxRetries = 0
            shouldRetry = { _, _, _ -> false }
            shouldRetryOnException = { _, _, _ -> false }
        }

        fun retryIf(block: (ShouldRetryContext, HttpRequest, HttpResponse) -> Boolean) {
            shouldRetry = block
        }

        fun retryOnServerErrors() = retryIf { _, _, response -> response.code in 500..599 }

        fun retryOnException(retryOnTimeout: Boolean = false) {
            // With the default false, a SocketTimeoutException is not retried and every other
            // exception is; passing true retries all of them.
            retryOnExceptionIf { _, _, cause -> retryOnTimeout || cause !is SocketTimeoutException }
        }

        fun retryOnExceptionIf(block: (ShouldRetryContext, HttpRequest, Throwable) -> Boolean) {
            shouldRetryOnException = block
        }

        fun delayMillis(block: (DelayContext, Int) -> Long) {
            delayMillis = block
        }

        fun exponentialDelay(base: Double = 2.0, maxDelayMs: Long = 30000L) {
            check(base > 0)
            check(maxDelayMs > 0)
            // The delay is base^retry seconds, capped at maxDelayMs. With the defaults, retry 3
            // waits 8000 ms, and retry 5 would give 32000 ms, capped to 30000.
            delayMillis { _, retry -> minOf((base.pow(retry) * 1000).toLong(), maxDelayMs) }
        }

        init {
            retryOnServerErrors()
            retryOnException()
            exponentialDelay()
        }
    }
}
