/*
 * Backs a dynamic proxy of the library's BillingClientStateListener. On onBillingSetupFinished it
 * wraps the first argument in a BillingResult and hands it to the lambda; calls to any other
 * method are ignored.
 */
package games.my.mrgs.internal.store.google

import games.my.mrgs.MRGSLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class BillingClientStateListenerProxy(private val listener: (BillingResult) -> Unit) :
    InvocationHandler {

    companion object {
        const val CLASS_NAME = "com.android.billingclient.api.BillingClientStateListener"
    }

    /**
     * Errors from wrapping or from the lambda are logged rather than thrown back into the
     * library's callback.
     */
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        when (method?.name) {
            "onBillingSetupFinished" -> {
                if (args != null && args.isNotEmpty()) {
                    try {
                        val result = BillingResult(args[0])
                        listener(result)
                    } catch (e: Exception) {
                        MRGSLog.error("Couldn't handle BillingClientStateListenerProxy result", e)
                    }
                }
            }
        }
        // Unit is returned for every call. For the interface's void methods the proxy's return
        // value is ignored.
        return Unit
    }
}
