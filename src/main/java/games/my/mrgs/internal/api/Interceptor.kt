package games.my.mrgs.internal.api

import java.io.IOException

/**
 * Sees each request on its way to the server and the answer on its way back; it may change,
 * repeat or fail the call.
 */
fun interface Interceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): HttpResponse

    interface Chain {
        fun request(): HttpRequest

        @Throws(IOException::class)
        fun proceed(request: HttpRequest): HttpResponse
    }
}
