/*
 * Chooses which host from a fixed list requests should use, and switches away from the current one
 * after repeated network failures. Callers report failures through onHandle. After enough failures
 * on the current host, it clears the cached timestamp and calls runPingAsync, which launches a
 * coroutine that pings every host in parallel and stores the winner through swapHost. The chosen
 * host and the time it was chosen are saved in user defaults, so a new instance resumes with that
 * host and skips pinging for an hour. Only one ping job runs at a time, guarded by runningPingJob
 * and by synchronized blocks on the instance, and disable cancels it.
 */
package games.my.mrgs.internal.api

import androidx.annotation.VisibleForTesting
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGService
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.utils.DeviceUtils
import games.my.mrgs.internal.utils.tookTimeDirty
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

internal class HostProvider {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the whole scope, so later
     * pings can still be launched in it.
     */
    private val scope = CoroutineScope(SupervisorJob() +
            Dispatchers.Default +
            CoroutineName("MRGService.HostProvider"))

    @Volatile
    private var runningPingJob: Job? = null
    /**
     * Used only by ping; the retry interceptor is configured with noRetry.
     */
    private val httpClient = RestClient.Builder()
        .readTimeout(15, TimeUnit.SECONDS)
        .connectTimeout(15, TimeUnit.SECONDS)
        .requestTimeout(20, TimeUnit.SECONDS)
        .sslSocketFactory(SSLSocketFactory.getDefault() as SSLSocketFactory)
        .addInterceptor(RetryRequestInterceptorV2 { noRetry() })
        .addInterceptor(HttpLoggingInterceptor())
        .build()

    @Volatile
    var isEnabled: Boolean = true
        private set

    @Volatile
    var currentHost = DEFAULT_MAIN_HOST
        private set

    val currentApiHost: String
        get() = ApiUtils.toApiHost(currentHost)

    /**
     * Counts failures reported against the current host and starts a ping on the eleventh. It
     * returns early when disabled, while a ping job is active, or when there is no network,
     * because those failures say nothing about the host.
     */
    fun onHandle(failedUrl: String, error: IOException) {
        if (!isEnabled) return
        val currentJob = runningPingJob
        if (currentJob != null && currentJob.isActive) return
        if (!DeviceUtils.isNetworkAvailable()) return

        MRGSLog.error("HostProvider: handle error: $error for url: $failedUrl")
        try {
            val uri = URI.create(failedUrl)
            // Failed requests may target the api variant of a host
            val failedHost = if (uri.host.contains("-api"))
                uri.host.replace("-api", "")
            else
                uri.host
            check(!failedHost.isNullOrEmpty()) {
                "Couldn't read host: $failedUrl"
            }
            // A URL whose host is outside DEFAULT_HOSTS throws here and is only logged by the
            // catch below, so it never counts.
            check(failedHost in DEFAULT_HOSTS) {
                "Unknown host, this url should be here: $failedUrl"
            }
            if (failedHost != currentHost) {
                MRGSLog.d("HostProvider: $failedHost was changed to $currentHost already")
                return
            }
            // Checks the host again under the lock because another thread may have swapped it
            // after the unlocked check above.
            synchronized(this) {
                if (failedHost != currentHost) {
                    MRGSLog.d("HostProvider: $failedHost was changed to $currentHost already")
                    return
                }
                // With a maximum of 10, calls that find the counter at 0 through 9 raise it to 10,
                // and the next failure takes the else branch.
                if (caughtFailedRequests < MAX_CAUGHT_FAILED_REQUESTS_TO_SWITCH_HOST) {
                    caughtFailedRequests++
                    MRGSLog.d("HostProvider: $failedHost failed times: $caughtFailedRequests (Max: $MAX_CAUGHT_FAILED_REQUESTS_TO_SWITCH_HOST)")
                } else {
                    // A zero timestamp makes runPingAsync treat the cache as expired, so the ping
                    // really runs; runPingAsync also resets the counter to 0.
                    MRGS.setUserDefaults("core.current_host_timestamp", 0L)
                    runPingAsync()
                }
            }
        } catch (e: Exception) {
            MRGSLog.error("HostProvider: couldn't handle http error, cause: ${e.message}", e)
        }
    }

    @Volatile
    @VisibleForTesting
    var caughtFailedRequests = 0
        private set

    /**
     * Starts a ping unless a host was chosen less than an hour ago, the provider is disabled, or a
     * ping job is still active.
     */
    fun runPingAsync() {
        val now = System.currentTimeMillis()
        // Example: a stored timestamp of 1_000_000 skips the ping at now 2_000_000 but not at now
        // 5_000_000; a zero timestamp, or one later than now, never skips.
        val timestamp = MRGS.getUserDefaults("core.current_host_timestamp", 0L)
        // The last ping result stays valid for one hour
        if (timestamp < now && timestamp + 3_600_000 > now) {
            MRGSLog.d("HostProvider: run ping was skipped, cause: unexpired cache.")
            return
        }
        if (!isEnabled) return
        if (runningPingJob == null || runningPingJob?.isActive == false) {
            // The job state is read again under the lock, so two callers that both passed the
            // unlocked check cannot both launch a job.
            synchronized(this) {
                if (!isEnabled) return
                if (runningPingJob == null || runningPingJob?.isActive == false) {
                    try {
                        caughtFailedRequests = 0
                        runningPingJob = runPing()
                    } catch (e: Exception) {
                        MRGSLog.error("HostProvider: couldn't run ping, cause: ${e.message}", e)
                    }
                }
            }
        }
    }

    /**
     * Pings every host at once on the IO dispatcher, drops the null results from failed pings, and
     * sorts the rest by measured time, fastest first.
     */
    private fun runPing(): Job = run {
        MRGSLog.d("HostProvider run ping.")
        scope.launch {
            DEFAULT_HOSTS.map { host -> async(Dispatchers.IO) { ping(host) } }
                .mapNotNull { it.await() }
                .sortedBy(PingResult::tookTime)
                .run {
                    if (isEmpty()) {
                        MRGSLog.d("HostProvider: there is no available hosts, try in 30 seconds.")
                        delay(TimeUnit.SECONDS.toMillis(30))
                        // Stores the retry job as the running job, so onHandle and runPingAsync
                        // still see an active ping during the 30-second waits.
                        runningPingJob = runPing()
                    } else run {
                        fun swapHostWithCheck(result: PingResult) {
                            // Skips the swap if this job was cancelled, for example by disable,
                            // while the pings were in flight.
                            if (isActive) swapHost(result)
                        }

                        // Example: default 120 and fastest 100 gives 1.2, so the default host is
                        // kept; default 140 gives 1.4, so the fastest wins; if the default host
                        // failed its ping, the fastest wins.
                        val defaultHost = find { it.host == DEFAULT_MAIN_HOST }
                        val fastestHost = first()
                        // The default host is kept unless it is more than 30% slower than the fastest one
                        if (defaultHost == fastestHost || defaultHost != null && defaultHost.tookTime / fastestHost.tookTime <= 1.3) {
                            swapHostWithCheck(defaultHost!!)
                        } else {
                            swapHostWithCheck(fastestHost)
                        }
                    }
                }
        }
    }

    /**
     * Returns a PingResult holding the measured request time, or null when the request throws or
     * its code is 0. The URL is built from the service's configured scheme, the host and the
     * country2 path.
     */
    private suspend fun ping(host: String) = supervisorScope {
        try {
            val builder = MRGService.getInstance()
            val scheme = (builder as MRGServiceImpl).host.scheme
            val path = "country2"
            val response = httpClient.request { url("$scheme$host/$path") }
            val resultCode = response.code
            check(resultCode != 0) { "Couldn't reach server." }
            PingResult(host, response.tookTimeDirty().toFloat())
        } catch (e: Exception) {
            MRGSLog.d("HostProvider ping failed, cause: ${e::class.qualifiedName} - ${e.message}")
            null
        }
    }

    /**
     * Saves the host together with the current time, which opens the one-hour window in which
     * runPingAsync skips pinging.
     */
    internal fun swapHost(newHost: PingResult) {
        if (currentHost != newHost.host) {
            MRGSLog.d("HostProvider: swap host to ${newHost.host}")
        }
        currentHost = newHost.host
        MRGS.setUserDefaults("core.current_host", currentHost)
        MRGS.setUserDefaults(
            "core.current_host_timestamp",
            System.currentTimeMillis()
        )
    }

    class PingResult(val host: String, val tookTime: Float)

    companion object {
        private const val MAX_CAUGHT_FAILED_REQUESTS_TO_SWITCH_HOST = 10

        private val DEFAULT_MAIN_HOST = "primary.example/".replace("/", "")
        private val DEFAULT_HOSTS = listOf(DEFAULT_MAIN_HOST, "fallback.example")

        /**
         * Shared instance, created on first access under a lock.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HostProvider() }
    }

    init {
        // A stored host that is empty or not in DEFAULT_HOSTS falls back to the main host, and the
        // timestamp is cleared so the next runPingAsync pings instead of trusting the cache.
        currentHost = MRGS.getUserDefaults("core.current_host", "")
        if (currentHost.isEmpty() || currentHost !in DEFAULT_HOSTS) {
            currentHost = DEFAULT_MAIN_HOST
            MRGS.setUserDefaults("core.current_host_timestamp", 0L)
        }
    }

    /**
     * Re-enabling starts a ping, which still respects the one-hour cache.
     */
    fun enable() {
        if (isEnabled) return

        isEnabled = true
        runPingAsync()
    }

    fun disable() {
        if (!isEnabled) return

        isEnabled = false
        // Cancelling makes swapHostWithCheck skip the swap, and clearing the reference lets a
        // later runPingAsync start a fresh job.
        runningPingJob?.cancel()
        runningPingJob = null
    }
}
