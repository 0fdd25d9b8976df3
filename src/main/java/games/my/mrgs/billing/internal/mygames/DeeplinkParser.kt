/*
 * Turns the query parameters of a returning payment deeplink into the legacy JSON form {status,
 * detail, orderId}. BillingHelper then interprets that JSON. getOperationResult turns it into a
 * result code and message. parseDeeplinkPurchaseData combines it with productId and payload into
 * purchase JSON. Each public method parses the intent again on its own and does not share state
 * with the other.
 */
package games.my.mrgs.billing.internal.mygames

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import games.my.mrgs.MRGSLog
import org.json.JSONObject

object DeeplinkParser {
    private const val ORDER_ID_KEY = "orderId"
    private const val STATUS_KEY = "status"
    private const val DETAIL_KEY = "detail"
    private const val MESSAGE_KEY = "message"

    private const val SUCCESSFUL_PURCHASE = "successfulPurchase"
    private const val FAILED_PURCHASE = "failedPurchase"
    private const val CANCELLED_PAYMENT = "cancelledPayment"

    private const val STATUS_SUCCESS = "success"
    private const val STATUS_FAIL = "fail"
    private const val STATUS_CANCELLED = "cancelled"

    /**
     * Returns null when there is no intent, no data string, or a parse error. Callers pass that
     * null on rather than throwing.
     */
    private fun convertToLegacyJson(operationResultData: Intent?): String? {
        if (operationResultData == null) {
            MRGSLog.error("BillingHelper#convertNewOperationResultToOldFormat, failed, cause: intent is null")
            return null
        }
        val operationResultDataStr = operationResultData.dataString
        if (operationResultDataStr.isNullOrEmpty()) {
            MRGSLog.error("BillingHelper#convertNewOperationResultToOldFormat, failed, cause: deeplink is null")
            return null
        }
        val uri = try {
            Uri.parse(operationResultDataStr)
        } catch (e: Exception) {
            MRGSLog.error("BillingHelper#convertNewOperationResultToOldFormat, failed, cause: ", e)
            return null
        }
        // A missing or unknown status counts as a cancel. For example, ?status=success&orderId=42
        // becomes {"status":"successfulPurchase","detail":"","orderId":"42"}.
        val status = when (uri.getQueryParameter(STATUS_KEY)) {
            STATUS_FAIL -> FAILED_PURCHASE
            STATUS_SUCCESS -> SUCCESSFUL_PURCHASE
            else -> CANCELLED_PAYMENT
        }
        val detail = uri.getQueryParameter(MESSAGE_KEY) ?: ""
        val orderId = uri.getQueryParameter(ORDER_ID_KEY)
        return JSONObject().apply {
            put(STATUS_KEY, status)
            put(DETAIL_KEY, detail)
            // JSONObject.put with a null value removes the key, so a missing orderId parameter
            // leaves the key out of the JSON.
            put(ORDER_ID_KEY, orderId)
        }.toString()
    }

    fun getOperationResult(operationResultData: Intent?): MyGamesBillingResult {
        val operationResultJson = convertToLegacyJson(operationResultData)
        // When conversion fails, BillingHelper receives null, and the resulting code is decided
        // there.
        return BillingHelper.purchaseResult(operationResultJson)
    }

    fun parseDeeplinkPurchaseData(operationResultData: Intent?): String? {
        val operationResultJson = convertToLegacyJson(operationResultData)
        // contains() is a substring test on the serialized JSON text, not a key lookup.
        if (operationResultJson.isNullOrEmpty() || !operationResultJson.contains(ORDER_ID_KEY)) {
            MRGSLog.error("BillingHelper#parseDeeplinkPurchaseData, failed, cause: couldn't parse orderId")
            return null
        }
        // The non-null assertions hold because a non-empty JSON is only returned when the intent
        // and its data string were both non-null.
        val uri = Uri.parse(operationResultData!!.dataString!!)
        val productId = uri.getQueryParameter("productId")
        if (productId.isNullOrEmpty()) {
            MRGSLog.error("BillingHelper#parseDeeplinkPurchaseData, failed, cause: couldn't parse productId")
            return null
        }
        // The payload is optional and may be stored as null.
        val payload = uri.getQueryParameter("payload")
        val info = Bundle().apply {
            putString("product_id", productId)
            putString("developer_payload", payload)
        }
        return BillingHelper.createPurchaseResultJson(info, operationResultJson)
    }
}
