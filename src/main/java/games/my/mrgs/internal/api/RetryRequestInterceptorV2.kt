package games.my.mrgs.internal.api

import games.my.mrgs.MRGSLog
import java.io.IOException

/**
 * Repeats a request as its HttpRequestRetry policy says: the request's own policy (set with
 * `retry { }`) if it has one, else this interceptor's. At most maxRetries repeats, each after the
 * policy's delay; the last answer or error is what the caller gets.
 */
class RetryRequestInterceptorV2(config: HttpRequestRetry.Configuration.() -> Unit = {}) : Interceptor {
    private val configuration = HttpRequestRetry.Configuration().apply(config)

    /** Waits between attempts; tests may replace it. */
    internal var sleeper: (Long) -> Unit = { Thread.sleep(it) }

    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val request = chain.request()
        val policy = request.retry ?: configuration
        var retryCount = 0
        while (true) {
            val context = HttpRequestRetry.ShouldRetryContext(retryCount)
            val delayContext = try {
                val response = chain.proceed(request)
                if (retryCount >= policy.maxRetries || !policy.shouldRetry(context, request, response)) {
                    return response
                }
                MRGSLog.d("Retrying ${request.url} after code ${response.code} (retry ${retryCount + 1}/${policy.maxRetries})")
                HttpRequestRetry.DelayContext(request, response, null)
            } catch (e: IOException) {
                if (retryCount >= policy.maxRetries || !policy.shouldRetryOnException(context, request, e)) {
                    throw e
                }
                MRGSLog.d("Retrying ${request.url} after $e (retry ${retryCount + 1}/${policy.maxRetries})")
                HttpRequestRetry.DelayContext(request, null, e)
            }
            val delay = policy.delayMillis(delayContext, retryCount)
            if (delay > 0) {
                try {
                    sleeper(delay)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    throw IOException("Retry interrupted", e)
                }
            }
            retryCount++
        }
    }
}
