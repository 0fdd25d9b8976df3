/*
 * Runs HTTP calls through a chain of RealChain links, one per interceptor; the last link calls
 * send, which opens the connection, sets timeouts and headers, writes any body and reads the
 * answer. Each timeout is taken from the request, then the client, then the SDK default. A shared
 * daemon timer disconnects any exchange that outlasts its request timeout, and send reports the
 * failure that follows as a SocketTimeoutException. A built client doesn't change; newBuilder
 * copies its settings into a fresh builder.
 */
package games.my.mrgs.internal.api

import games.my.mrgs.internal.MRGSDefine
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * The SDK's HTTP client on java.net.HttpURLConnection: each call goes through the interceptors in
 * the order they were added, then to the server. The timeouts come from an HttpTimeout.Configuration
 * (unset ones take the SDK defaults); the request timeout bounds the whole exchange.
 */
class RestClient private constructor(builder: Builder) {
    /**
     * Copied, so later changes to the builder don't reach a built client.
     */
    val interceptors: List<Interceptor> = builder.interceptors.toList()
    val timeout: HttpTimeout = builder.timeout.build()
    val sslSocketFactory: SSLSocketFactory? = builder.sslSocketFactory

    fun newBuilder(): Builder = Builder().also { b ->
        b.interceptors.addAll(interceptors)
        // Only positive values are copied, so an unset timeout stays unset and still falls back to
        // the defaults in send.
        if (timeout.connectTimeoutMillis > 0) b.timeout.connectTimeout = timeout.connectTimeoutMillis
        if (timeout.readTimeoutMillis > 0) b.timeout.readTimeout = timeout.readTimeoutMillis
        if (timeout.requestTimeoutMillis > 0) b.timeout.requestTimeout = timeout.requestTimeoutMillis
        b.sslSocketFactory = sslSocketFactory
    }

    fun newCall(request: HttpRequest): Call = Call(this, request)

    /** Builds the request with the block and runs it at once (blocking). */
    @Throws(IOException::class)
    fun request(block: HttpRequest.Builder.() -> Unit): HttpResponse = newCall(HttpRequest(block)).execute()

    class Call internal constructor(private val client: RestClient, private val request: HttpRequest) {
        private val executed = AtomicBoolean(false)

        @Throws(IOException::class)
        fun execute(): HttpResponse {
            // A Call runs once; a second execute throws IllegalStateException, even from another
            // thread.
            check(executed.compareAndSet(false, true)) { "Already executed" }
            val startDirty = System.currentTimeMillis()
            val response = RealChain(client, 0, request).proceed(request)
            // These overwrite the dirty times send set, so they span all interceptors and any
            // repeats they make, while startTime and endTime still come from the last send.
            response.startTimeDirty = startDirty
            response.endTimeDirty = System.currentTimeMillis()
            return response
        }
    }

    private class RealChain(
        private val client: RestClient,
        private val index: Int,
        private val request: HttpRequest,
    ) : Interceptor.Chain {
        override fun request(): HttpRequest = request

        /**
         * Each link hands the next interceptor a chain with index + 1; past the last interceptor
         * the request goes to send. Example: with two interceptors, index 0 calls the first, index
         * 1 the second, index 2 sends.
         */
        override fun proceed(request: HttpRequest): HttpResponse {
            if (index < client.interceptors.size) {
                return client.interceptors[index].intercept(RealChain(client, index + 1, request))
            }
            return client.send(request)
        }
    }

    /**
     * Takes the first positive value of request and client, else the default; e.g. request 0,
     * client 5000 gives 5000.
     */
    private fun millis(requestValue: Long?, clientValue: Long, default: Long): Long =
        requestValue?.takeIf { it > 0 } ?: clientValue.takeIf { it > 0 } ?: default

    @Throws(IOException::class)
    internal fun send(request: HttpRequest): HttpResponse {
        val startDirty = System.currentTimeMillis()
        val connection = URL(HostAliases.resolve(request.url)).openConnection() as HttpURLConnection
        connection.connectTimeout = millis(request.timeout?.connectTimeoutMillis, timeout.connectTimeoutMillis, MRGSDefine.DEFAULT_HTTP_CONNECT_TIMEOUT).toInt()
        connection.readTimeout = millis(request.timeout?.readTimeoutMillis, timeout.readTimeoutMillis, MRGSDefine.DEFAULT_HTTP_READ_TIMEOUT).toInt()
        val requestTimeout = millis(request.timeout?.requestTimeoutMillis, timeout.requestTimeoutMillis, MRGSDefine.DEFAULT_HTTP_REQUEST_TIMEOUT)
        if (connection is HttpsURLConnection && sslSocketFactory != null) {
            connection.sslSocketFactory = sslSocketFactory
        }
        connection.instanceFollowRedirects = true
        connection.useCaches = false
        connection.requestMethod = request.method
        connection.setRequestProperty("User-Agent", MRGSDefine.kUserAgent)
        request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        val timedOut = AtomicBoolean(false)
        // If the exchange outlasts the request timeout, the timer marks it and disconnects, so the
        // blocked read or write fails with IOException.
        val deadline = TIMER.schedule({
            timedOut.set(true)
            connection.disconnect()
        }, requestTimeout, TimeUnit.MILLISECONDS)
        try {
            val body = request.body
            val startTime: Long
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", body.contentType.value)
                // The length is fixed to the body size so it streams without buffering; writing a
                // different byte count fails.
                connection.setFixedLengthStreamingMode(body.content.size)
                connection.connect()
                startTime = System.currentTimeMillis()
                connection.outputStream.use { it.write(body.content) }
            } else {
                connection.connect()
                startTime = System.currentTimeMillis()
            }
            val code = connection.responseCode
            val message = connection.responseMessage
            // Codes of 400 and above read errorStream; below that inputStream, falling back to
            // errorStream if it throws. Either may be null, which gives a null body.
            val stream: InputStream? = if (code >= 400) connection.errorStream else try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream
            }
            val text = stream?.use { String(it.readBytes(), Charsets.UTF_8) }
            val endTime = System.currentTimeMillis()
            // The status line comes under a null key, which is dropped.
            val headers = connection.headerFields.filterKeys { it != null }
            return HttpResponse(request, code, message, text, headers, startTime, endTime, startDirty, endTime)
        } catch (e: IOException) {
            // Any IOException after the timer fired is reported as a timeout, whatever its own
            // message.
            if (timedOut.get()) throw SocketTimeoutException("Request timeout ($requestTimeout ms) for ${request.url}")
            throw e
        } finally {
            // Runs on every path, answer or failure, so no deadline or connection is left open.
            deadline.cancel(false)
            connection.disconnect()
        }
    }

    class Builder {
        internal val interceptors = mutableListOf<Interceptor>()
        internal val timeout = HttpTimeout.Configuration()
        internal var sslSocketFactory: SSLSocketFactory? = null

        fun connectTimeout(value: Long, unit: TimeUnit): Builder = apply { timeout.connectTimeout = unit.toMillis(value) }
        fun readTimeout(value: Long, unit: TimeUnit): Builder = apply { timeout.readTimeout = unit.toMillis(value) }
        fun requestTimeout(value: Long, unit: TimeUnit): Builder = apply { timeout.requestTimeout = unit.toMillis(value) }
        fun timeout(block: HttpTimeout.Configuration.() -> Unit): Builder = apply { timeout.apply(block) }
        fun sslSocketFactory(factory: SSLSocketFactory): Builder = apply { sslSocketFactory = factory }
        fun addInterceptor(interceptor: Interceptor): Builder = apply { interceptors.add(interceptor) }
        fun build(): RestClient = RestClient(this)
    }

    companion object {
        /**
         * A single daemon thread serves the deadlines of all clients and doesn't keep the process
         * alive.
         */
        private val TIMER: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "MRGService.http-timeout").apply { isDaemon = true }
        }
    }
}
