/*
 * Reads each rule from the JSON and uses a default when a key is absent: flags false, agreement
 * version 1, publisher version 0, times 0, country empty. The whole JSON is kept so it can be
 * stored and later rebuilt.
 */
package games.my.mrgs.gdpr.internal

import org.json.JSONObject

/**
 * The project's compliance rules for this user, as the compliance-info endpoint gives them.
 */
internal class ComplianceInfo(val json: JSONObject) {
    val isUnderGDPR: Boolean = json.optBoolean("gdpr", false)
    val isUnderPIPA: Boolean = json.optBoolean("pipa", false)
    val isUnderCCPA: Boolean = json.optBoolean("ccpa", false)
    val agreementVersion: Int = json.optInt("agreementVersion", 1)
    val agreementTime: Long = json.optLong("agreementTime", 0L)
    /**
     * An empty or missing publisher becomes null.
     */
    val publisher: String? = json.optString("publisher", "").ifEmpty { null }
    val publisherAgreementVersion: Int = json.optInt("publisherAgreementVersion", 0)
    val country: String = json.optString("country", "")
    val serverTimeUnix: Long = json.optLong("ts", 0L)
    val skipAgeGate: Boolean = json.optBoolean("skipAgeGate", false)
    val skipAgeGateErrors: Boolean = json.optBoolean("skipAgeGateErrors", false)

    override fun toString(): String = "ComplianceInfo$json"
}
