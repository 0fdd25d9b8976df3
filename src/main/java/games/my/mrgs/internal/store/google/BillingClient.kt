/*
 * Drives the Play Billing library's client entirely through reflection, so the library is looked
 * up only at runtime. Construction builds the client with pending one-time purchases enabled and a
 * proxy purchase listener. Each request goes through withConnect, which runs it at once when the
 * client is ready or queues it and starts a connection. onBillingSetupFinished records the
 * response code that isAvailable reads and then drains the queue. getBillingConfigAsync turns the
 * library's config callback into a suspend call.
 */
package games.my.mrgs.internal.store.google

import android.content.Context
import games.my.mrgs.MRGSLog
import java.lang.reflect.Proxy
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class BillingClient(val context: Context) {

    /**
     * Requests waiting for a connection, guarded by locking on the list itself.
     */
    private val tasks = mutableListOf<Runnable>()
    /**
     * Starts as OK, so isAvailable reports true before any connection attempt.
     */
    private var lastKnownConnectionResult = BillingResponseCode.OK.code

    /**
     * Throws ClassNotFoundException or NoSuchMethodException when the library or one of these
     * methods is absent.
     */
    private val instance: Any = Class.forName("com.android.billingclient.api.BillingClient")
        .getMethod("newBuilder", Context::class.java)
        .invoke(null, context)!!.let { builder ->
            val pendingPurchasesParamsClass = Class.forName("com.android.billingclient.api.PendingPurchasesParams")
            // The pending-purchases parameters are built first, because enablePendingPurchases
            // takes the built params object.
            val pendingPurchasesParamsBuilder = pendingPurchasesParamsClass
                .getMethod("newBuilder")
                .invoke(null)!!
            pendingPurchasesParamsBuilder.javaClass
                .getMethod("enableOneTimeProducts")
                .invoke(pendingPurchasesParamsBuilder)
            val pendingPurchasesParams = pendingPurchasesParamsBuilder.javaClass
                .getMethod("build")
                .invoke(pendingPurchasesParamsBuilder)
            builder.javaClass
                .getMethod("enablePendingPurchases", pendingPurchasesParamsClass)
                .invoke(builder, pendingPurchasesParams)
            val purchasesUpdatedListenerClass =
                Class.forName("com.android.billingclient.api.PurchasesUpdatedListener")
            // A dynamic proxy implements the listener interface, which cannot be referenced at
            // compile time.
            builder.javaClass
                .getMethod("setListener", purchasesUpdatedListenerClass)
                .invoke(
                    builder, Proxy.newProxyInstance(
                        PurchasesUpdatedListenerProxy::class.java.classLoader,
                        arrayOf(purchasesUpdatedListenerClass),
                        PurchasesUpdatedListenerProxy()
                    )
                )
            builder.javaClass.getMethod("build").invoke(builder)!!
        }

    /**
     * Declaration order matters: connectionState maps the library's integer to an entry by
     * position, so 0 gives DISCONNECTED and 2 gives CONNECTED.
     */
    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        CLOSED,
    }

    enum class BillingResponseCode(val code: Int) {
        SERVICE_TIMEOUT(-3),
        FEATURE_NOT_SUPPORTED(-2),
        SERVICE_DISCONNECTED(-1),
        OK(0),
        USER_CANCELED(1),
        SERVICE_UNAVAILABLE(2),
        BILLING_UNAVAILABLE(3),
        ITEM_UNAVAILABLE(4),
        DEVELOPER_ERROR(5),
        ERROR(6),
        ITEM_ALREADY_OWNED(7),
        ITEM_NOT_OWNED(8),
        NETWORK_ERROR(12),
    }

    /**
     * Example: a responseCode of 3 is stored, so isAvailable turns false, and the queued tasks
     * still run on the calling thread.
     */
    internal fun onBillingSetupFinished(result: BillingResult) {
        lastKnownConnectionResult = result.responseCode
        if (result.responseCode == BillingResponseCode.DEVELOPER_ERROR.code && connectionState == ConnectionState.CONNECTING) {
            // A developer error while still connecting leaves the pending tasks waiting
            return
        }
        // Each queued task runs once, inside the lock, and the list is then emptied.
        synchronized(tasks) {
            tasks.forEach { it.run() }
            tasks.clear()
        }
    }

    fun isAvailable(): Boolean {
        // Only codes 2 and 3 count as unavailable. A -1 from a failed connect still leaves the
        // client available.
        return lastKnownConnectionResult != BillingResponseCode.SERVICE_UNAVAILABLE.code
                && lastKnownConnectionResult != BillingResponseCode.BILLING_UNAVAILABLE.code
    }

    fun isReady(): Boolean {
        return instance.javaClass.getMethod("isReady")
            .invoke(instance) as Boolean
    }

    val connectionState: ConnectionState
        get() {
            return ConnectionState.entries[instance.javaClass.getMethod("getConnectionState")
                .invoke(instance) as Int]
        }

    /**
     * Requests made while not ready are all queued. Each of them also calls connect.
     */
    private fun withConnect(callback: Runnable) {
        if (isReady()) {
            callback.run()
            return
        }
        synchronized(tasks) {
            tasks.add(callback)
        }
        connect()
    }

    /**
     * A reflective failure is reported as a setup result of -1, so queued tasks are still run.
     */
    private fun connect() {
        try {
            val listenerClass = Class.forName(BillingClientStateListenerProxy.CLASS_NAME)
            val listener = Proxy.newProxyInstance(
                BillingClientStateListenerProxy::class.java.classLoader,
                arrayOf(listenerClass),
                BillingClientStateListenerProxy { onBillingSetupFinished(it) }
            )
            instance.javaClass.getMethod("startConnection", listenerClass)
                .invoke(instance, listener)
        } catch (e: Throwable) {
            MRGSLog.error("Couldn't connect to google billing.", e)
            onBillingSetupFinished(BillingResult(-1, "Couldn't connect to google billing."))
        }
    }

    /**
     * Suspends until the listener proxy delivers a result or the reflective call throws.
     * suspendCoroutine is not cancellable, so the caller waits for one of these two outcomes.
     */
    suspend fun getBillingConfigAsync(): BillingConfigResult {
        return suspendCoroutine { continuation ->
            withConnect {
                try {
                    val paramsClass = Class.forName("com.android.billingclient.api.GetBillingConfigParams")
                    val paramsBuilder = paramsClass.getMethod("newBuilder").invoke(null)!!
                    val params = paramsBuilder.javaClass.getMethod("build").invoke(paramsBuilder)
                    val listenerClass = Class.forName(BillingConfigResponseListenerProxy.CLASS_NAME)
                    val listener = Proxy.newProxyInstance(
                        BillingConfigResponseListenerProxy::class.java.classLoader,
                        arrayOf(listenerClass),
                        BillingConfigResponseListenerProxy { result, config ->
                            continuation.resume(BillingConfigResult(result, config))
                        }
                    )
                    instance.javaClass.getMethod(
                        "getBillingConfigAsync",
                        paramsClass,
                        listenerClass
                    )
                        .invoke(
                            instance,
                            params,
                            listener
                        )
                } catch (e: Exception) {
                    // Reflective failures inside the queued task resume the caller with the
                    // exception instead of leaving it suspended.
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    fun endConnection() {
        instance.javaClass
            .getMethod("endConnection")
            .invoke(instance)
    }
}
