/*
 * Holds a billing response code and debug message, built either from given values or by
 * reflectively calling getResponseCode and getDebugMessage on any object.
 */
package games.my.mrgs.internal.store.google

internal class BillingResult {
    val responseCode: Int
    val debugMessage: String

    constructor(responseCode: Int, debugMessage: String) {
        this.responseCode = responseCode
        this.debugMessage = debugMessage
    }

    /**
     * Throws if obj has no such public getter or returns a value of another type or null.
     */
    constructor(obj: Any) {
        val responseCode = obj.javaClass
            .getMethod("getResponseCode")
            .invoke(obj)
        this.responseCode = responseCode as Int

        val debugMessage = obj.javaClass
            .getMethod("getDebugMessage")
            .invoke(obj)
        this.debugMessage = debugMessage as String
    }
}
