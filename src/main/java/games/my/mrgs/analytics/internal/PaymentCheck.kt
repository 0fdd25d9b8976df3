/*
 * Wraps a payment-check JSON object and exposes its fields. The constructor eagerly reads
 * transactionId and the boolean flags, so bad input fails at construction. products, paymentStatus
 * and isFirstClientValidation are getters that are recomputed from the stored JSON on every
 * access. toString returns the raw JSON.
 */
package games.my.mrgs.analytics.internal

import games.my.mrgs.MRGSLog

import org.json.JSONException
import org.json.JSONObject

/**
 * Payment check result parsed from a JSON object.
 *
 * @property transactionId transactionId
 * @property isTrialPeriod was it a trial period
 * @property isTestPurchase was it a test purchase
 * @property isSubscription is it a subscription
 * @property shouldSendToAppsflyer should we send it to AppsFlyer
 */
internal class PaymentCheck @Throws(JSONException::class) constructor(private val json: JSONObject) {

    private companion object {
        const val KEY_TRANSACTION_ID = "transactionId"
        const val KEY_PRODUCTS = "products"
        const val KEY_IS_TRIAL_PERIOD = "isTrialPeriod"
        const val KEY_IS_TEST_PURCHASE = "isTestPurchase"
        const val KEY_IS_SUBSCRIPTION = "isSubscription"
        const val KEY_SEND_TO_AF = "sendToAf"
        const val KEY_STATUS = "status"
        const val KEY_FIRST_CLIENT_VALIDATION = "isFirstClientValidation"
    }

    /**
     * getString throws JSONException when the key is missing, and require throws
     * IllegalArgumentException on an empty string, so construction fails either way.
     */
    val transactionId: String = json.getString(KEY_TRANSACTION_ID).apply {
        require(this.isNotEmpty()) { "transactionId cannot be null or empty" }
    }
    val isTrialPeriod: Boolean = json.optBoolean(KEY_IS_TRIAL_PERIOD)
    val isTestPurchase: Boolean = json.optBoolean(KEY_IS_TEST_PURCHASE)
    val isSubscription: Boolean = json.optBoolean(KEY_IS_SUBSCRIPTION)
    /**
     * Defaults to true, so an absent key means the payment is sent; the other flags default to
     * false.
     */
    val shouldSendToAppsflyer: Boolean = json.optBoolean(KEY_SEND_TO_AF, true)

    /**
     * Builds a new list on each access.
     */
    val products: List<Product>
        get() {
            val products = mutableListOf<Product>()
            // A missing key or a non-array value gives an empty list.
            if (json.has(KEY_PRODUCTS)) {
                json.optJSONArray(KEY_PRODUCTS)?.apply {
                    repeat(length()) {
                        try {
                            // Entries that are not objects, or that lack productId, price or
                            // currency, throw here and are logged and skipped, so the list can be
                            // shorter than the array.
                            products.add(Product(optJSONObject(it)))
                        } catch (e: Exception) {
                            MRGSLog.d("MRGSAppsflyer error: $e")
                        }
                    }
                }
            }
            return products
        }

    val paymentStatus: PaymentStatus
        get() {
            // Codes that are missing or not listed map to UNKNOWN: status 1 gives ALREADY_EXIST,
            // status 5 gives UNKNOWN.
            val code = json.optInt(KEY_STATUS, -1)
            return PaymentStatus.values().firstOrNull { it.code == code } ?: PaymentStatus.UNKNOWN
        }

    val isFirstClientValidation: Boolean
        get() {
            // Trace: a missing status reads as -1, is filtered out, and gives false. Status 0 with
            // no flag gives true. Status 1 with no flag gives false. Status 0 with the flag set to
            // false gives false. A negative status gives false even when the flag is present.
            return json.optInt(KEY_STATUS, PaymentStatus.UNKNOWN.code)
                .takeIf { it >= 0 }
                ?.run {
                    if (json.has(KEY_FIRST_CLIENT_VALIDATION)) {
                        json.optBoolean(KEY_FIRST_CLIENT_VALIDATION, false)
                    } else {
                        this == PaymentStatus.OK.code
                    }
                }
                ?: false // no information about status or first client validation value
        }

    override fun toString(): String {
        return json.toString()
    }

    class Product @Throws(JSONException::class) constructor(json: JSONObject) {

        private companion object {
            const val KEY_PRODUCT_ID = "productId"
            const val KEY_PRICE = "price"
            const val KEY_CURRENCY = "currency"
            const val KEY_QUANTITY = "quantity"
        }

        val productId: String = json.getString(KEY_PRODUCT_ID)
        /**
         * getDouble throws on a missing or non-numeric price.
         */
        val price: Double = json.getDouble(KEY_PRICE)
        val currency: String = json.getString(KEY_CURRENCY)
        /**
         * An absent quantity counts as one unit.
         */
        val quantity: Int = json.optInt(KEY_QUANTITY, 1)
    }

    /**
     * Codes match the JSON "status" field; UNKNOWN also serves as the fallback for unmatched
     * codes.
     */
    enum class PaymentStatus(val code: Int) {
        UNKNOWN(-1),

        OK(0),

        ALREADY_EXIST(1),

        EXIST_AND_CLOSED(2);
    }
}
