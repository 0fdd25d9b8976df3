package games.my.mrgs.internal.api

import java.io.IOException

/**
 * Reports each request that could not reach its host to HostProvider, which switches hosts after
 * repeated failures; the error still goes to the caller.
 */
class HostSwapInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: IOException) {
            HostProvider.instance.onHandle(request.url, e)
            throw e
        }
    }
}
