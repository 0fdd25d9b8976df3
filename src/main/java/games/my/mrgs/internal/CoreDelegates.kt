package games.my.mrgs.internal

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Events of the core that other modules follow.
 */
object CoreDelegates {
    private val consentChanged = MutableSharedFlow<ConsentStatus>(replay = 1, extraBufferCapacity = 8)

    /** Each end of consent collection (the last one is replayed to a new collector). */
    @JvmStatic
    val onConsentChanged: SharedFlow<ConsentStatus> = consentChanged

    @JvmStatic
    fun notifyConsentChanged(status: ConsentStatus) {
        consentChanged.tryEmit(status)
    }
}
