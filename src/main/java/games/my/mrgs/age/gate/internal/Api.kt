/*
 * Posts a batch of age-gate events to the service as one signed JSON request and reports the
 * outcome through a callback. logEvents builds a map with the app id, GDPR hash and one sub-map
 * per event. It signs the map with the MD5 of its HTTP-formatted form joined to the secret by "&",
 * then executes the call on the calling thread with a shared, lazily built client. Any exception
 * is logged and reported as false, so the caller keeps its events.
 */
package games.my.mrgs.age.gate.internal

import android.util.Log

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGService
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.api.HostSwapInterceptor
import games.my.mrgs.internal.api.HttpLoggingInterceptor
import games.my.mrgs.internal.api.HttpRequest
import games.my.mrgs.internal.api.MediaType
import games.my.mrgs.internal.api.RestClient

import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocketFactory

import org.json.JSONObject

internal class Api {

    /**
     * Built on first use and reused for every call, with 30-second connect and read timeouts.
     */
    private val httpClient by lazy {
        RestClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .sslSocketFactory(SSLSocketFactory.getDefault() as SSLSocketFactory)
            .addInterceptor(HostSwapInterceptor())
            .addInterceptor(HttpLoggingInterceptor())
            .build()
    }

    fun logEvents(
        projectId: String,
        projectSecret: String,
        gdprHash: String,
        events: List<Event>,
        callback: (Boolean) -> Unit
    ) {
        try {
            // The host comes from the running service instance; a failed cast or lookup throws,
            // and the catch below turns that into false.
            val url = (MRGService.getInstance() as MRGServiceImpl)
                .host.mrgsHost + "pub/gdprMetric.php"

            val map = MRGSMap()
            map.put("appId", projectId)
            map.put("gdprHash", gdprHash)

            val eventsList = events.map {
                MRGSMap().apply {
                    put("eventId", it.eventId)
                    put("eventNumber", it.eventNumber)
                    // errorCode and errorText are added only when they are not null.
                    it.errorCode?.let { code -> put("errorCode", code) }
                    it.errorText?.let { text -> put("errorText", text) }
                }
            }.toList()

            map.put("events", eventsList)

            val formatForHTTP = MRGS.formatForHTTP(map, null)
            // The hash is computed before the "hash" key is added, so the signature covers only
            // the payload fields.
            val hash = MRGS.md5("$formatForHTTP&$projectSecret")

            val json = JSONObject(map)
            json.put("hash", hash)

            val httpRequest = HttpRequest {
                url(url)
                post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, json.toString()))
            }

            val call = httpClient.newCall(httpRequest)
            // execute blocks until the response arrives, so this method must run off the main
            // thread, as AgeGateProvider does.
            val response = call.execute()

            // Only a successful response reports true, and the caller then removes the events it
            // sent.
            callback(response.isSuccessful)
        } catch (tr: Exception) {
            Log.e("MRGSAgeGate", "Could not send event, cause: ", tr)
            callback(false)
        }
    }
}
