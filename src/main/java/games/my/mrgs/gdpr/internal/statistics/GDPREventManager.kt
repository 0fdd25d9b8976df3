/*
 * Each event becomes a JSON body stamped with the current time in seconds and, when one exists,
 * the GDPR hash. The body is posted on a single daemon thread. A failed post is stored as an
 * {appId, body} item in a JSON array in preferences. take and keep lock on the manager, so the
 * array's read-modify-write steps never interleave.
 */
package games.my.mrgs.gdpr.internal.statistics

import android.content.Context
import android.util.Log
import games.my.mrgs.MRGService
import games.my.mrgs.internal.MRGSDefine
import games.my.mrgs.internal.MRGSIDCache
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.api.HttpRequest
import games.my.mrgs.internal.api.MediaType
import games.my.mrgs.internal.api.RestClient
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the agreement statistics (agreement opened, agreement accepted) to the agreement-acceptance
 * endpoint, one at a time in the order given. An event that could not be sent is kept in the app's
 * preferences until resendUnsentEvents sends it.
 */
internal class GDPREventManager : EventManager {
    /**
     * A single worker keeps the posts in submission order, and being a daemon it doesn't hold the
     * process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "MRGSGDPR.events").apply { isDaemon = true } }
    /**
     * The client is built on first use, with 30-second connect and read timeouts.
     */
    private val client by lazy {
        RestClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun sendOpenAgreementEvent(projectId: String, version: Int) {
        send(projectId, JSONObject().put("event", "open").put("version", version))
    }

    override fun sendAcceptAgreementEvent(projectId: String, version: Int, country: String, withAdvertising: Boolean) {
        send(
            projectId,
            JSONObject().put("event", "accept").put("version", version)
                .put("country", country).put("advertising", withAdvertising)
        )
    }

    /** Sends the events kept from earlier failures; those that fail again stay kept. */
    fun resendUnsentEvents() {
        executor.execute {
            val context = MRGService.getAppContext() ?: return@execute
            // take empties the stored list before posting. An item sent is gone, an item that
            // fails is put back by keep, and events kept meanwhile by send are added to the fresh
            // list.
            val unsent = take(context)
            for (i in 0 until unsent.length()) {
                val item = unsent.getJSONObject(i)
                if (!post(item.getString("appId"), item.getJSONObject("body"))) keep(context, item)
            }
        }
    }

    private fun send(projectId: String, body: JSONObject) {
        // The time is stamped when the event is made, so a resent event keeps its first time.
        body.put("time", System.currentTimeMillis() / 1000)
        MRGSIDCache.getGDPRHash().orElse(null)?.let { body.put("gdprHash", it) }
        executor.execute {
            if (!post(projectId, body)) {
                // Without an app context, a failed event isn't kept.
                MRGService.getAppContext()?.let { keep(it, JSONObject().put("appId", projectId).put("body", body)) }
            }
        }
    }

    /**
     * Any exception, such as a network error or a failed cast, is logged and returned as false,
     * like a non-success status, so the caller keeps the event.
     */
    private fun post(projectId: String, body: JSONObject): Boolean = try {
        val host = (MRGService.getInstance() as MRGServiceImpl).host
        val request = HttpRequest.Builder()
            .url(host.makeEndpoint(projectId, MRGSDefine.PATH_EVENT_AGREEMENT_ACCEPTANCE))
            .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body.toString()))
            .build()
        client.newCall(request).execute().isSuccessful
    } catch (e: Exception) {
        Log.e("MRGSGDPR", "Couldn't send agreement event, cause: ${e.message}", e)
        false
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun take(context: Context): JSONArray = synchronized(this) {
        val array = JSONArray(prefs(context).getString(KEY_UNSENT, "[]"))
        prefs(context).edit().remove(KEY_UNSENT).commit()
        array
    }

    private fun keep(context: Context, item: JSONObject) = synchronized(this) {
        // Example: with [a] stored and item b, the stored string becomes [a,b].
        val array = JSONArray(prefs(context).getString(KEY_UNSENT, "[]")).put(item)
        prefs(context).edit().putString(KEY_UNSENT, array.toString()).commit()
    }

    private companion object {
        const val PREFS = "mrgs_gdpr_events"
        const val KEY_UNSENT = "unsent"
    }
}
