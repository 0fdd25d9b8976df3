/*
 * Describes an HTTP request whose fields are fixed by Builder: build() copies the builder's url,
 * method, headers, body, retry and timeout into the request. newBuilder() goes the other way, so a
 * changed copy can be built from an existing request. The top-level HttpRequest function and the
 * retry extension wrap the builder for Kotlin callers.
 */
package games.my.mrgs.internal.api

/**
 * One HTTP request: method, URL, headers, an optional body and optionally its own retry policy.
 */
class HttpRequest private constructor(builder: Builder) {
    /**
     * build() without a url throws IllegalArgumentException with the message "url == null".
     */
    val url: String = requireNotNull(builder.url) { "url == null" }
    val method: String = builder.method
    /**
     * Copied, so header changes on the builder after build() do not reach this request.
     */
    val headers: Map<String, String> = LinkedHashMap(builder.headers)
    val body: Body? = builder.body
    val retry: HttpRequestRetry.Configuration? = builder.retry
    val timeout: HttpTimeout? = builder.timeout

    fun url(): String = url
    fun method(): String = method
    fun body(): Body? = body
    /**
     * Matches names ignoring case and returns the first in insertion order. Since the map's keys
     * are case-sensitive, "A" and "a" can both be stored.
     */
    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value

    fun newBuilder(): Builder = Builder(this)

    override fun toString(): String = "HttpRequest{method=$method, url=$url}"

    /**
     * Kept as bytes: the String overload of create encodes UTF-8, and text() decodes UTF-8.
     */
    class Body private constructor(val contentType: MediaType, val content: ByteArray) {
        fun contentType(): MediaType = contentType
        fun content(): ByteArray = content
        fun text(): String = String(content, Charsets.UTF_8)

        companion object {
            @JvmStatic
            fun create(contentType: MediaType, content: String): Body = Body(contentType, content.toByteArray(Charsets.UTF_8))

            @JvmStatic
            fun create(contentType: MediaType, content: ByteArray): Body = Body(contentType, content)
        }
    }

    class Builder() {
        internal var url: String? = null
        /**
         * A builder starts as GET with no body until get(), post() or method() changes it.
         */
        internal var method: String = "GET"
        internal val headers = LinkedHashMap<String, String>()
        internal var body: Body? = null
        internal var retry: HttpRequestRetry.Configuration? = null
        internal var timeout: HttpTimeout? = null

        /**
         * Headers are copied into the new builder's map, while body, retry and timeout objects are
         * shared with the request.
         */
        internal constructor(request: HttpRequest) : this() {
            url = request.url
            method = request.method
            headers.putAll(request.headers)
            body = request.body
            retry = request.retry
            timeout = request.timeout
        }

        fun url(url: String): Builder = apply { this.url = url }

        /**
         * Drops any body set earlier, so a GET is never built with one.
         */
        fun get(): Builder = apply {
            method = "GET"
            body = null
        }

        fun post(body: Body): Builder = apply {
            method = "POST"
            this.body = body
        }

        fun method(method: String, body: Body?): Builder = apply {
            this.method = method
            this.body = body
        }

        /**
         * A header of exactly the same name is replaced, while one differing only in case is added
         * alongside.
         */
        fun header(name: String, value: String): Builder = apply { headers[name] = value }

        fun timeout(block: HttpTimeout.Configuration.() -> Unit): Builder = apply {
            timeout = HttpTimeout.Configuration().apply(block).build()
        }

        /**
         * Internal; callers reach it through the retry extension below.
         */
        internal fun retryConfiguration(configuration: HttpRequestRetry.Configuration): Builder = apply {
            retry = configuration
        }

        fun build(): HttpRequest = HttpRequest(this)
    }
}

/** Builds a request: `HttpRequest { url(...); post(...) }`. */
fun HttpRequest(block: HttpRequest.Builder.() -> Unit): HttpRequest = HttpRequest.Builder().apply(block).build()

/** Gives the request its own retry policy: the defaults (server errors, exceptions, exponential delay) changed by the block. */
fun HttpRequest.Builder.retry(block: HttpRequestRetry.Configuration.() -> Unit): HttpRequest.Builder =
    retryConfiguration(HttpRequestRetry.Configuration().apply(block))
