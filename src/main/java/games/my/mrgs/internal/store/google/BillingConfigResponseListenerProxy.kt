/*
 * Backs a dynamic proxy of the library's BillingConfigResponseListener. It turns
 * onBillingConfigResponse's arguments into a BillingResult and an optional BillingConfig and
 * passes them to the lambda; calls to any other method are ignored.
 */
package games.my.mrgs.internal.store.google

import games.my.mrgs.MRGSLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class BillingConfigResponseListenerProxy(private val listener: (BillingResult, BillingConfig?) -> Unit) :
    InvocationHandler {

    companion object {
        const val CLASS_NAME = "com.android.billingclient.api.BillingConfigResponseListener"
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        when (method?.name) {
            "onBillingConfigResponse" -> {
                if (args != null && args.isNotEmpty()) {
                    try {
                        val result = BillingResult(args[0])
                        // A missing or null second argument gives the lambda a null config instead
                        // of failing.
                        val billingConfig = args.getOrNull(1)?.let { BillingConfig(it) }
                        listener(result, billingConfig)
                    } catch (e: Exception) {
                        MRGSLog.error(
                            "Couldn't handle BillingConfigResponseListenerProxy result",
                            e
                        )
                    }
                }
            }
        }
        return Unit
    }
}
