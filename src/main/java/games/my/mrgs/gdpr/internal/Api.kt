/*
 * Fetches the project's compliance rules with one GET to the host's compliance-info URL and turns
 * the JSON body into a ComplianceInfo. Every failure is thrown to the caller: a non-success
 * status, a missing body, or a body that isn't JSON.
 */
package games.my.mrgs.gdpr.internal

import games.my.mrgs.internal.MRGSHost
import games.my.mrgs.internal.api.HttpRequest
import games.my.mrgs.internal.api.RestClient
import games.my.mrgs.internal.api.retry
import java.io.IOException
import java.net.URLEncoder
import org.json.JSONObject

/**
 * The compliance-info endpoint.
 */
internal class Api(private val host: MRGSHost, private val client: RestClient) {

    /**
     * Throws on any failure. A polling call makes one attempt only, since the poll itself retries.
     */
    fun complianceInfo(projectId: String, gdprHash: String?, isPolling: Boolean = false): ComplianceInfo {
        var url = host.complianceInfo(projectId)
        // The hash is appended with "&", so it joins a query the host URL already has. A null or
        // empty hash sends no parameter.
        if (!gdprHash.isNullOrEmpty()) url += "&gdprHash=" + URLEncoder.encode(gdprHash, "UTF-8")
        val builder = HttpRequest.Builder().url(url).get()
        if (isPolling) builder.retry { noRetry() }
        val response = client.newCall(builder.build()).execute()
        // An unsuccessful status becomes an IOException carrying the code and the message.
        if (!response.isSuccessful) throw IOException("compliance info failed: ${response.code} ${response.message()}")
        return ComplianceInfo(JSONObject(response.body() ?: throw IOException("compliance info: empty body")))
    }
}
