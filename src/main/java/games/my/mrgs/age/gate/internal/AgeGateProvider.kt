/*
 * Keeps one age-gate instance per platform, holds the project credentials, and stores logged
 * events until they can be sent. logEvent always writes the event to EventStorage first and starts
 * a send only when setUp has stored a non-empty id and secret, so events logged earlier wait in
 * storage. sendEvents runs in the background under sendingMonitor: it reads every cached event,
 * posts them through Api, and removes them only when Api reports success, so a failed batch stays
 * stored for the next send.
 */
package games.my.mrgs.age.gate.internal

import android.content.Context
import android.util.Log

import games.my.mrgs.MRGSPlatform
import games.my.mrgs.age.gate.MRGSAgeGate
import games.my.mrgs.age.gate.MRGSAgeGateConfig
import games.my.mrgs.gdpr.MRGSGDPR
import games.my.mrgs.internal.MRGSIDCache
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.utils.ThreadUtils

internal object AgeGateProvider {
    private val instances: MutableMap<MRGSPlatform, MRGSAgeGate> = mutableMapOf()
    /**
     * Every platform other than the three mapped below shares this one lazily created instance.
     */
    private val stub: MRGSAgeGate by lazy { UnsupportedAgeGateProvider() }
    private val api = Api()
    private val storage = EventStorage()
    private val sendingMonitor = Any()

    internal var projectId: String? = null
        private set
    /**
     * Written only by setUp and read by logEvent to decide whether a send can start.
     */
    private var projectSecret: String? = null
    internal val config: MRGSAgeGateConfig = MRGSAgeGateConfig()

    @JvmStatic
    fun of(platform: MRGSPlatform): MRGSAgeGate {
        // The cached instance is looked up and created under the lock, so each
        // platform gets one instance.
        return synchronized(this) {
            instances.getOrPut(platform) { createAgeGate(platform) }
        }
    }

    private fun createAgeGate(platform: MRGSPlatform): MRGSAgeGate {
        return when (platform) {
            MRGSPlatform.ANDROID -> GoogleAgeGate()
            MRGSPlatform.AMAZON -> AmazonAgeGate()
            MRGSPlatform.SAMSUNG -> SamsungAgeGate()
            else -> stub
        }
    }

    fun setUp(context: Context, projectId: String, projectSecret: String) {
        // Only the first four characters of the secret are written to the log.
        Log.d(
            "MRGService",
            "[MRGSAgeGate] #setUp: projectId=$projectId, projectSecret=${projectSecret.take(4)}...."
        )

        this.projectId = projectId
        this.projectSecret = projectSecret

        // The same credentials are also passed to the GDPR module.
        MRGSGDPR.getInstance().setup(context, projectId, projectSecret)
    }

    fun logEvent(context: Context, event: Event) {
        MRGServiceImpl.setAppContext(context)
        // caching event
        storage.write(context, event)

        // if we have projectId and projectSecret, then send events
        val id = projectId
        val secret = projectSecret

        if (!id.isNullOrEmpty() && !secret.isNullOrEmpty()) {
            sendEvents(context, id, secret)
        } else {
            Log.w(
                "MRGService",
                "[MRGSAgeGate] #logEvent couldn't send events, cause: projectId or projectSecret wasn't set up"
            )
        }
    }

    fun sendEvents(context: Context, projectId: String, projectSecret: String) {
        ThreadUtils.invokeInBackground {
            // provide possibility to send the events sequently
            synchronized(sendingMonitor) {
                // reading the cached events
                val events = storage.read(context)
                if (events.isNotEmpty()) {
                    // The stored GDPR hash is used when present, otherwise a generated one.
                    val gdprHash = MRGSIDCache.getGDPRHash().orElse(MRGSIDCache.generateGDRPHash())
                    api.logEvents(projectId, projectSecret, gdprHash, events) { send ->
                        // if success then remove events
                        if (send) {
                            storage.remove(context, events)
                        }
                    }
                }
            }
        }
    }
}
