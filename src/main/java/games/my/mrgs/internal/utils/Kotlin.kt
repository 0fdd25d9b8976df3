package games.my.mrgs.internal.utils

import games.my.mrgs.MRGSDevice
import games.my.mrgs.internal.MRGSIDCache
import games.my.mrgs.internal.api.HostSwapInterceptor
import games.my.mrgs.internal.api.HttpLoggingInterceptor
import games.my.mrgs.internal.api.HttpRequest
import games.my.mrgs.internal.api.HttpResponse
import games.my.mrgs.internal.api.RestClient
import games.my.mrgs.internal.api.RetryRequestInterceptorV2
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/** The string when it is neither null nor empty; else IllegalArgumentException with the message. */
fun String?.requireNotEmpty(lazyMessage: () -> Any = { "Required value was null or empty." }): String {
    if (this.isNullOrEmpty()) throw IllegalArgumentException(lazyMessage().toString())
    return this
}

/** The failure behind a cancellation (a cancelled coroutine's cause), or this error itself. */
fun Throwable.unwrapCancellationException(): Throwable {
    var error: Throwable = this
    while (error is CancellationException && error.cause != null && error.cause !== error) {
        error = error.cause!!
    }
    return error
}

/** The client that makeHttpRequest uses: only requests with their own `retry { }` policy are repeated. */
internal val defaultRestClient: RestClient by lazy {
    RestClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(RetryRequestInterceptorV2 { noRetry() })
        .addInterceptor(HostSwapInterceptor())
        .addInterceptor(HttpLoggingInterceptor())
        .build()
}

/** Sends the request with the SDK's shared client (blocking). */
@Throws(IOException::class)
fun HttpRequest.makeHttpRequest(): HttpResponse = defaultRestClient.newCall(this).execute()

/** This install's device id (made once and kept). */
fun MRGSDevice.getDeviceId(): String? = MRGSIDCache.getDeviceId()
