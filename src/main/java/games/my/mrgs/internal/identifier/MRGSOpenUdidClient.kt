/*
 * Asks other installed apps' OpenUDID services for an identifier and reports the one returned most
 * often. findServices resolves up to three external services once per client. getOpenUDID sends
 * one shared Message to each service through ApiCall and tallies the replies in ratedUdids, and
 * onCallCompleted picks the winner after every call has answered. Callers wait in callbacks, which
 * notifyAboutResult drains and answers through MRGSThreadUtil.runOnUiThread; after the first round
 * finishes, later requests reuse the stored result. getOpeUDIDIBlocking wraps this async path for
 * background threads.
 */
package games.my.mrgs.internal.identifier

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import games.my.mrgs.utils.MRGSThreadUtil
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class MRGSOpenUdidClient private constructor(application: Application) {
    companion object {
        /**
         * What code of the single request Message sent to every service.
         */
        const val WHAT_OPEN_UDID = 1

        /**
         * Creates instance of OpenUDID client. `context` should implements [Application]
         *
         * @param context Application context
         * @return OpenUDID client
         */
        @JvmStatic
        fun getClient(context: Context): MRGSOpenUdidClient {
            // Casts the application context; if applicationContext is not an Application, this
            // throws ClassCastException.
            return MRGSOpenUdidClient(context.applicationContext as Application)
        }
    }

    internal val application: Application
    /**
     * Only the most recent call failure is kept, and it is reported only when no identifier won.
     */
    private var lastError: Exception? = null
    private var popularUdid: String? = null
    private val availableServices: MutableList<ComponentName>
    private val isFindingServicesCompleted: AtomicBoolean
    private val isRequestingCompleted: AtomicBoolean
    private val callbacks: MutableList<ResultCallback>
    /**
     * Maps each identifier to its tally; insertion order matters because ties keep the entry seen
     * first.
     */
    private val ratedUdids: MutableMap<String, Int>
    /**
     * Number of service calls still outstanding in the current round.
     */
    private val runningCalls: AtomicInteger
    private val isRunning: AtomicBoolean

    // Single thread to avoid cross-thread readout.
    private val executorService: ExecutorService
    val isServiceAvailable: Boolean
        /**
         * Returns `true` if services with OpenUDID support was found.
         *
         * @return boolean value
         */
        get() {
            // Triggers the one-time service lookup, so the first read may query the package
            // manager.
            findServices()
            return !availableServices.isEmpty()
        }

    /**
     * Returns whether `application`'s package has declared the required permission to interact
     * with OpenUDID service by its package name.
     *
     * @return `true` if application's manifest can resolve it
     */
    private fun hasPermission(): Boolean {
        // The permission name is built from the host package, e.g. com.example.game gives
        // com.example.game.permission.OPEN_UDID.
        val permission = application.packageName + ".permission.OPEN_UDID"
        val result = ContextCompat.checkSelfPermission(
            application,
            permission
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests OpendUDID from available services. Method returns data into callback object async.
     *

     * @param callback ResultCallback for receiving data or [Exception]
     */
    fun getOpenUDID(callback: ResultCallback) {
        // Once a round has finished, the stored popularUdid or lastError is delivered without
        // contacting the services again.
        if (isRequestingCompleted.get()) {
            callbacks.add(callback)
            notifyAboutResult()
            return
        }
        if (!hasPermission()) {
            callback.onFailure(OpenUDIDServicesPermissionException())
            return
        }
        if (!isServiceAvailable) {
            callback.onFailure(OpenUDIDServicesNotAvailableException())
            return
        }
        callbacks.add(callback)
        // Only the first caller starts a round; concurrent callers just wait in callbacks and are
        // answered when that round ends.
        val isBusy = isRunning.getAndSet(true)
        if (isBusy) {
            return
        }
        // Reseting counter for started calls
        runningCalls.set(availableServices.size)
        // Creating 1 request message
        val message = Message.obtain(null, WHAT_OPEN_UDID)
        // Each service gets its own ApiCall, but all of them share the same Message instance.
        for (componentName in availableServices) {
            val intent = Intent()
            intent.setComponent(componentName)
            ApiCall(this, intent, message).enqueue(object : ApiCallback {
                override fun onSuccess(call: ApiCall, response: Message) {
                    // A reply without a non-empty udid still counts toward completion but adds no
                    // vote.
                    val udid = response.data.getString("udid", null)
                    if (!udid.isNullOrEmpty()) {
                        synchronized(ratedUdids) {
                            var rate = ratedUdids[udid]
                            // The first sighting stores 0 and each repeat adds 1, so a value
                            // returned by two services scores 1 and a value returned once scores
                            // 0.
                            rate = if (rate == null) 0 else rate + 1
                            ratedUdids[udid] = rate
                        }
                    }
                    onCallCompleted()
                }

                override fun onFailure(call: ApiCall, error: Exception) {
                    // Later failures overwrite this; the round still completes because
                    // onCallCompleted runs on both paths.
                    lastError = error
                    onCallCompleted()
                }
            })
        }
    }

    @Throws(Exception::class)
    fun getOpeUDIDIBlocking(): String? {
        // Waits for the asynchronous request to deliver its result
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Blocking OpenUDID request must not run on the main thread")
        }
        val task = object : Callable<String?> {
            override fun call(): String? {
                // The latch waits for exactly one callback, either success or failure.
                val latch = CountDownLatch(1)
                var result: String? = null
                var failure: Exception? = null
                getOpenUDID(object : ResultCallback {
                    override fun onSuccess(uuid: String?) {
                        result = uuid
                        latch.countDown()
                    }

                    override fun onFailure(error: Exception) {
                        failure = error
                        latch.countDown()
                    }
                })
                latch.await()
                // Rethrowing inside the task makes future.get report the failure wrapped in
                // ExecutionException.
                failure?.let { throw it }
                return result
            }
        }
        val future: Future<String?> = executorService.submit(task)
        // Waits at most 15 seconds, after which get throws TimeoutException; the task itself keeps
        // waiting on the single executor thread, so later blocking requests queue behind it.
        return future[15, TimeUnit.SECONDS]
    }

    private fun onCallCompleted() {
        // Runs once per service reply; only the call that brings the count to 0 finishes the
        // round.
        val calls = runningCalls.decrementAndGet()
        if (calls == 0) {
            // isRequestingCompleted is set before notifying, so getOpenUDID calls from then on
            // take the stored-result path.
            isRunning.set(false)
            isRequestingCompleted.set(true)
            val iterator: Iterator<MutableMap.MutableEntry<String, Int>> =
                ratedUdids.entries.iterator()
            var max: MutableMap.MutableEntry<String, Int>? = null
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (max == null) {
                    max = entry
                    continue
                }
                // Strictly greater keeps the earlier entry on ties, e.g. {a=1, b=1} picks a, while
                // {a=0, b=1} picks b.
                if (entry.value > max.value) {
                    max = entry
                }
            }
            // Stays null when no service returned an identifier.
            popularUdid = max?.key
            notifyAboutResult()
        }
    }

    /**
     * Notifies callbacks with Activity result of OpenUDID request in UIThread.
     * Note: request can be completed before UI is ready (e.g. at Application onCreate), callbacks
     * can be notified about it from UIThread anytime.
     */
    private fun notifyAboutResult() {
        // Copying and clearing under the list's lock means each queued callback is answered once,
        // and callbacks added afterwards are left for the next notification.
        val copy: MutableList<ResultCallback> = ArrayList<ResultCallback>()
        synchronized(callbacks) {
            copy.addAll(callbacks)
            callbacks.clear()
        }
        MRGSThreadUtil.runOnUiThread(Runnable {
            for (callback in copy) {
                val udid = popularUdid
                val error = lastError
                // Reports failure only when no identifier won and some call failed; otherwise
                // onSuccess runs, with null when no service supplied a udid and none failed.
                if (udid.isNullOrEmpty() && error != null) {
                    callback.onFailure(error)
                } else {
                    callback.onSuccess(udid)
                }
            }
        })
    }

    /**
     * Find all available services on device.
     * Note: query limited to max 3 available services.
     */
    @Synchronized
    private fun findServices() {
        // compareAndSet makes the lookup run once per client; if the permission is missing at that
        // moment, the flag is already set and the list stays empty.
        if (isFindingServicesCompleted.compareAndSet(false, true) && hasPermission()) {
            val intent = Intent("games.my.mrgs.intent.action.OPEN_UDID")
            val resolveInfos = application
                .packageManager.queryIntentServices(intent, 0)
            for (info in resolveInfos) {
                val source = info.serviceInfo.packageName
                // The host app's own service is not counted as a source.
                if (source == application.packageName) {
                    continue
                }
                val serviceInfo: ServiceInfo
                serviceInfo = info.serviceInfo
                val component = ComponentName(serviceInfo.packageName, serviceInfo.name)
                availableServices.add(component)
                // Stops after three services, so at most three calls run per round.
                if (availableServices.size >= 3) {
                    break
                }
            }
        }
    }

    interface ResultCallback {
        fun onSuccess(uuid: String?)

        fun onFailure(error: Exception)
    }

    init {
        this.application = application
        this.availableServices = ArrayList<ComponentName>()
        this.isFindingServicesCompleted = AtomicBoolean(false)
        this.isRequestingCompleted = AtomicBoolean(false)
        this.callbacks = Collections.synchronizedList(ArrayList<ResultCallback>())
        // A LinkedHashMap keeps reply order, which decides ties in onCallCompleted.
        this.ratedUdids = LinkedHashMap<String, Int>()
        this.runningCalls = AtomicInteger(0)
        this.isRunning = AtomicBoolean(false)
        // With a single thread, blocking requests run one at a time.
        this.executorService = Executors.newSingleThreadExecutor()
    }
}
