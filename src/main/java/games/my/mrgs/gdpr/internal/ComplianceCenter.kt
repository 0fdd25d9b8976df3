/*
 * Holds the compliance info fetched from the server and falls back to values cached by
 * VersionHandler until a fetch succeeds. It also records which agreement version and publisher the
 * user accepted, and reports acceptances through EventManager. update answers at once if info is
 * already held; otherwise it queues the callback, fetches under a mutex and, on failure, starts a
 * polling job that retries every 30 seconds. Every successful fetch ends in onUpdated, which
 * stores the info, may auto-accept, flushes the queued listeners on the main thread and stops
 * polling. isAutoAcceptEnabled is set by setAgreedVersion and consumed by onUpdated.
 */
package games.my.mrgs.gdpr.internal

import android.content.Context
import android.util.Log

import games.my.mrgs.MRGService
import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement
import games.my.mrgs.gdpr.MRGSGDPRAgreement
import games.my.mrgs.gdpr.internal.statistics.EventManager
import games.my.mrgs.internal.MRGSIDCache
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.ServerTimeManager
import games.my.mrgs.internal.api.HostSwapInterceptor
import games.my.mrgs.internal.api.RestClient
import games.my.mrgs.internal.api.RetryRequestInterceptorV2

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

internal class ComplianceCenter {
    /**
     * Written by onUpdated on background dispatchers and read from any thread, so it is volatile.
     * It stays null until a fetch succeeds, and this class never sets it back to null.
     */
    @Volatile
    var complianceInfo: ComplianceInfo? = null
        private set

    /**
     * At most one active polling job is started by startUpdatePolling, and onUpdated cancels and
     * clears it.
     */
    private var updatePollingJob: Job? = null

    /**
     * Serializes fetches in update, so a later caller re-checks complianceInfo inside the lock and
     * reuses an earlier caller's result instead of sending another request.
     */
    private val lock = Mutex()
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later updates
     * and polling can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("MRGSGDPR"))
    /**
     * Set when the very first recorded acceptance is version 1. onUpdated then re-accepts the
     * server's current version once and clears the flag.
     */
    var isAutoAcceptEnabled = AtomicBoolean(false)

    private val versionHandler: VersionHandler
    private val eventManager: EventManager
    private val api: Api

    /**
     * Builds its own Api for the MRGServiceImpl host with 30-second timeouts plus retry and
     * host-swap interceptors. The cast throws if MRGService.getInstance() is a different
     * implementation.
     */
    constructor(versionHandler: VersionHandler, eventManager: EventManager) {
        this.versionHandler = versionHandler
        this.eventManager = eventManager
        val mrgService = MRGService.getInstance() as MRGServiceImpl
        val host = mrgService.host
        val client = RestClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RetryRequestInterceptorV2())
            .addInterceptor(HostSwapInterceptor())
            .build()
        this.api = Api(host, client)
    }

    /**
     * Takes a prebuilt Api instead of constructing the network client.
     */
    constructor(versionHandler: VersionHandler, eventManager: EventManager, api: Api) {
        this.versionHandler = versionHandler
        this.eventManager = eventManager
        this.api = api
    }

    /**
     * In-memory info wins; the VersionHandler fallback may also be null before any fetch has been
     * cached.
     */
    fun getLatestComplianceInfo(context: Context): ComplianceInfo? {
        return complianceInfo ?: versionHandler.getLatestCompliance(context)
    }

    fun getAgreementVersion(context: Context): Int {
        return complianceInfo?.agreementVersion ?: versionHandler.getAgreementVersion(context)
    }

    fun getAgreementTime(context: Context): Long {
        return complianceInfo?.agreementTime ?: versionHandler.getAgreementTime(context)
    }

    /**
     * Without any info, an Agreement over an empty JSONObject is returned, so this never yields
     * null.
     */
    fun getAgreement(context: Context): MRGSGDPRAgreement {
        val compliance = getLatestComplianceInfo(context)
        return Agreement(compliance ?: ComplianceInfo(JSONObject()))
    }

    /**
     * With agreed 2 and current 3 this is true, and with equal versions it is false; an agreed
     * value of -1 (nothing accepted) loses to any version of 0 or more.
     */
    fun hasNewAgreementVersion(context: Context): Boolean {
        val agreedVersion = getAgreedVersion(context)
        val agreementVersion = getAgreementVersion(context)
        Log.w(
            "MRGSGDPR",
            "hasNewAgreementVersion - agreedVersion: $agreedVersion, agreementVersion: $agreementVersion"
        )
        return agreementVersion > agreedVersion
    }

    fun hasNewPublisher(context: Context): Boolean {
        if (!hasAgreementAcceptedAtLeastOnce(context)) {
            Log.d("MRGSGDPR", "#hasNewPublisher return false, cause: user has never accepted agreements")
            return false
        }

        val compliance = getLatestComplianceInfo(context)
        if (compliance == null) {
            Log.d("MRGSGDPR", "#hasNewPublisher return false, cause: compliance is null.")
            return false
        }

        Log.d("MRGSGDPR", "#hasNewPublisher current compliance: $compliance")
        val agreedVersion = getAgreedVersion(context)
        Log.d("MRGSGDPR", "#hasNewPublisher agreedVersion: $agreedVersion")
        val agreedPublisher = getAgreedPublisher(context)
        Log.d("MRGSGDPR", "#hasNewPublisher agreedPublisher: $agreedPublisher")

        // All three must hold. For example, agreed 3, publisher "A" and server publisher version 4
        // with publisher "B" gives true, while an agreed version of 1 always gives false.
        val publisherChanged =
            compliance.publisherAgreementVersion > agreedVersion
                    && compliance.publisher != agreedPublisher
                    && agreedVersion != 1

        return publisherChanged.also {
            Log.d("MRGSGDPR", "#hasNewPublisher return: $it")
        }
    }

    fun getAgreedVersion(context: Context): Int {
        return versionHandler.getAgreedVersion(context)
    }

    fun getAgreedPublisher(context: Context): String? {
        return versionHandler.getAgreedPublisher(context)
    }

    fun getAcceptedAgreement(context: Context): MRGSGDPRAcceptedAgreement? {
        val version = getAgreedVersion(context)
        // -1 means no acceptance is stored.
        if (version == -1) return null
        val agreementTime = getAgreementTime(context)
        val advertisingAccepted = isAdvertisingAccepted(context)
        val agreedPublisher = getAgreedPublisher(context)
        // Uses the cached GDPR hash, or a generated one when none is cached.
        val gdprHash: String = MRGSIDCache.getGDPRHash().orElse(MRGSIDCache.generateGDRPHash())
        return AcceptedAgreement(version, agreementTime, advertisingAccepted, agreedPublisher, gdprHash)
    }

    fun isAdvertisingAccepted(context: Context): Boolean {
        return versionHandler.isAdvertisingAccepted(context)
    }

    fun hasAgreementAcceptedAtLeastOnce(context: Context): Boolean {
        // Only versions 1 and above count as accepted.
        return getAgreedVersion(context) >= 1
    }

    fun setAgreedVersion(context: Context, version: Int, publisher: String?, withAdvertising: Boolean? = null) {
        // Read before storing, so the first-acceptance check sees the state prior to this call.
        val agreedAgreement = getAcceptedAgreement(context)
        Log.d("MRGSGDPR", "#setAgreedVersion previous accepted agreement: $agreedAgreement")
        if (agreedAgreement == null && version == 1) {
            isAutoAcceptEnabled.set(true)
        }
        versionHandler.setAgreedVersion(context, version, publisher, withAdvertising)
        Log.d("MRGSGDPR", "#setAgreedVersion new accepted agreement: ${getAcceptedAgreement(context)}")
    }

    fun acceptCurrentAgreement(context: Context, projectId: String, withAdvertising: Boolean) {
        // Nothing is stored or sent unless the current agreement version is above the accepted
        // one.
        if (!hasNewAgreementVersion(context)) {
            Log.d("MRGSGDPR", "#acceptCurrentAgreement skipped, cause agreement already accepted")
            return
        }
        val version = getAgreementVersion(context)
        val compliance = getLatestComplianceInfo(context)
        val publisher = compliance?.publisher
        val country = compliance?.country
        setAgreedVersion(context, version, publisher, withAdvertising)
        eventManager.sendAcceptAgreementEvent(
            projectId,
            version,
            country ?: Locale.getDefault().country,
            withAdvertising
        )
    }

    fun reset(context: Context) {
        versionHandler.reset(context)
    }

    fun update(context: Context, projectId: String, callback: ((ComplianceInfo?, Exception?) -> Unit)? = null) {
        scope.launch {
            // Fast path without the lock: the callback is posted to the main thread and is never
            // added to listeners.
            complianceInfo?.run {
                // only run callback if compliance is ready
                withContext(Dispatchers.Main) {
                    callback?.invoke(this@run, null)
                }
                return@launch
            }

            // take attention, callbacks are executed later on the main thread!
            callback?.run {
                // A queued callback is fired by whichever path resolves first: this coroutine,
                // another update, or onUpdated from the polling job.
                synchronized(listeners) {
                    listeners.add(this)
                }
            }

            lock.withLock {
                // If compliance is available, callbacks will be executed on the main thread!
                complianceInfo?.run {
                    withContext(Dispatchers.Main) {
                        // Callbacks will be cleared by receiving thread!
                        synchronized(listeners) {
                            listeners.forEach {
                                it.invoke(this@run, null)
                            }
                            listeners.clear()
                        }
                    }
                    return@withLock    // Already resolved, nothing to do!
                }

                // A lambda, so each polling attempt re-reads the cached hash and picks up a hash
                // stored after this call.
                val gdprHash = { MRGSIDCache.getGDPRHash().orElse(null) }
                try {
                    val compliance = api.complianceInfo(projectId, gdprHash.invoke())
                    onUpdated(context, projectId, compliance)
                } catch (e: Exception) {
                    Log.e("MRGSGDPR", "#update failed, cause: ${e.message}", e)
                    // Polling starts before listeners hear of the failure. They receive (null, e)
                    // and are removed, so a later polling success does not call them again.
                    startUpdatePolling(context, projectId, gdprHash)
                    // Notify listeners about the failure on the main thread
                    withContext(Dispatchers.Main) {
                        synchronized(listeners) {
                            listeners.forEach {
                                it.invoke(null, e)
                            }
                            listeners.clear()
                        }
                    }
                }
            }
        }
    }

    private fun startUpdatePolling(
        context: Context,
        projectId: String,
        gdprHash: () -> String?
    ) {
        val job = updatePollingJob
        // Cheap unsynchronized check, repeated inside synchronized so that only one polling job is
        // launched.
        if (complianceInfo != null || (job != null && job.isActive)) return

        synchronized(this) {
            val currentJob = updatePollingJob
            if (complianceInfo != null || (currentJob != null && currentJob.isActive)) return

            updatePollingJob = scope.launch(Dispatchers.IO) {
                Log.d("MRGSGDPR", "#start compliance polling")
                while (true) {
                    // The loop ends once any path has stored info; the 30-second pause happens
                    // only after a failed request.
                    if (complianceInfo != null) break
                    try {
                        val compliance = api.complianceInfo(projectId, gdprHash.invoke(), true)
                        // Skips onUpdated once the job has been cancelled.
                        if (isActive) onUpdated(context, projectId, compliance)
                    } catch (e: Exception) {
                        // retry after a pause
                        delay(30000L)
                    }
                }
            }
        }
    }

    suspend fun onUpdated(context: Context, projectId: String, compliance: ComplianceInfo) {
        // Stored first, so concurrent readers and the polling loop see the result before the
        // remaining steps run.
        this.complianceInfo = compliance
        Log.d("MRGSGDPR", "#onUpdated received a new compliance: ${this.complianceInfo}")

        // Caches only when not older than the stored version: with 5 stored, a received 4 is
        // ignored and a 5 is rewritten.
        if (compliance.agreementVersion >= versionHandler.getAgreementVersion(context)) {
            Log.d("MRGSGDPR", "Cached a new agreement")
            versionHandler.setAgreementVersion(context, compliance)
        }

        // The flag is cleared before setAgreedVersion runs, and a prior acceptance now exists, so
        // that call cannot set it again. For example, version 1 accepted on first run with server
        // version 3 stores 3 and sends an event.
        if (isAutoAcceptEnabled.get() && hasAgreementAcceptedAtLeastOnce(context)) {
            isAutoAcceptEnabled.set(false)
            Log.d("MRGSGDPR", "First run, auto accept new version: $compliance")
            val version = compliance.agreementVersion
            val publisher = compliance.publisher
            val country = compliance.country
            // Keeps the user's existing advertising choice.
            val isAdvertisingAccepted = isAdvertisingAccepted(context)
            setAgreedVersion(context, version, publisher, isAdvertisingAccepted)
            eventManager.sendAcceptAgreementEvent(
                projectId,
                version,
                country,
                isAdvertisingAccepted
            )
        }

        val serverTimeManager = ServerTimeManager.getInstance(context)
        // Server time is set only if none is known yet and the server sent a positive value.
        if (serverTimeManager.serverTime <= 0 && compliance.serverTimeUnix > 0) {
            serverTimeManager.serverTime = compliance.serverTimeUnix
        }

        // Callbacks are executed on the main thread!
        withContext(Dispatchers.Main) {
            synchronized(listeners) {
                listeners.forEach {
                    // Listeners receive the stored info on the main thread and are then removed.
                    it.invoke(complianceInfo, null)
                }
                listeners.clear()
            }
        }
        // Stops polling, including when onUpdated is running inside the polling job itself.
        updatePollingJob?.cancel()
        updatePollingJob = null
    }

    /**
     * Plain ArrayList; every access in this class is wrapped in synchronized(listeners).
     */
    val listeners: MutableList<(ComplianceInfo?, Exception?) -> Unit> = ArrayList()
}
