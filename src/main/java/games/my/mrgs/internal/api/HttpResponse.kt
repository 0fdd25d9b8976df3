package games.my.mrgs.internal.api

/**
 * The answer to one request. startTime/endTime span the exchange with the server (request sent to
 * answer read); the "dirty" times span the whole call, connecting and interceptors included.
 */
class HttpResponse internal constructor(
    val request: HttpRequest,
    val code: Int,
    private val message: String?,
    private val body: String?,
    val headers: Map<String, List<String>>,
    private val startTime: Long,
    private val endTime: Long,
    internal var startTimeDirty: Long,
    internal var endTimeDirty: Long,
) {
    val isSuccessful: Boolean
        get() = code in 200..299

    fun code(): Int = code
    fun message(): String? = message
    fun body(): String? = body
    fun header(name: String): String? =
        headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()

    fun startTime(): Long = startTime
    fun endTime(): Long = endTime
    fun startTimeDirty(): Long = startTimeDirty
    fun endTimeDirty(): Long = endTimeDirty

    override fun toString(): String = "HttpResponse{code=$code, message=$message, url=${request.url}}"
}
