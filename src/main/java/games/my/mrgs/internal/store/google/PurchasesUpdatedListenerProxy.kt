package games.my.mrgs.internal.store.google

import games.my.mrgs.MRGSLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Handler for a dynamic proxy of PurchasesUpdatedListener. The core's client only reads the billing
 * config, so purchase updates are only logged; Object's methods answer as an object would.
 */
internal class PurchasesUpdatedListenerProxy : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        return when (method?.name) {
            "onPurchasesUpdated" -> {
                MRGSLog.d("StoreManager: purchases updated (ignored by the core's billing client)")
                Unit
            }
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.getOrNull(0)
            "toString" -> "PurchasesUpdatedListenerProxy"
            else -> null
        }
    }
}
