/*
 * Logs a request line before passing the request down the chain and a response line after. It then
 * returns the response, or rethrows the IOException unchanged.
 */
package games.my.mrgs.internal.api

import games.my.mrgs.MRGSLog
import java.io.IOException

/**
 * Logs each request and its answer (or error) with the time it took.
 */
class HttpLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val request = chain.request()
        MRGSLog.d("--> ${request.method} ${request.url}" + (request.body?.let { " (${it.content.size} bytes)" } ?: ""))
        // The time spans chain.proceed, so it covers everything after this interceptor; a failure
        // is logged without a time.
        val start = System.currentTimeMillis()
        try {
            val response = chain.proceed(request)
            MRGSLog.d("<-- ${response.code} ${response.message() ?: ""} ${request.url} (${System.currentTimeMillis() - start} ms)")
            return response
        } catch (e: IOException) {
            MRGSLog.d("<-- HTTP FAILED: $e ${request.url}")
            throw e
        }
    }
}
