/*
 * Stores the user's CCPA opt-out preference and keeps external SDK data sharing in line with it
 * through PrivacyMediator. Each change to the preference, and each reset, calls updateMediator.
 * updateMediator blocks sharing when the preference is 1. It re-allows sharing only if a block was
 * recorded earlier, and the recorded flag in MRGSCCPAState prevents repeated calls. Whether the
 * user falls under CCPA comes from the latest GDPR compliance info.
 */
package games.my.mrgs.ccpa.internal

import android.content.Context
import android.util.Log
import games.my.mrgs.ccpa.MRGSCCPA
import games.my.mrgs.ccpa.internal.privacy.PrivacyMediator
import games.my.mrgs.gdpr.MRGSGDPR
import games.my.mrgs.gdpr.internal.GDPR

internal class CCPA : MRGSCCPA {
    private val appContext: Context
    private val state: MRGSCCPAState
    private val mediator: PrivacyMediator

    /**
     * Syncs the mediator immediately. The injected constructor below skips this sync and uses the
     * given context as is.
     */
    constructor(context: Context) {
        this.appContext = context.applicationContext ?: context
        this.state = MRGSCCPAState(this.appContext)
        this.mediator = PrivacyMediator(this.appContext)
        this.updateMediator(this.appContext)
    }

    constructor(context: Context, state: MRGSCCPAState, mediator: PrivacyMediator) {
        appContext = context
        this.state = state
        this.mediator = mediator
    }

    private fun updateMediator(context: Context) {
        // Example: after a change from 1 to 0, the stored flag is true, so sharing is allowed and
        // the flag is cleared. A later call with 0 does nothing.
        if (getCCPAUserPreference() == 1) {
            Log.d("MRGSGDPR", "Disabling all external SDKs CCPA settings")
            state.setDisabledExternalSDKs(true)
            mediator.preventShareData(context)
        } else if (state.hasDisabledExternalSDKs()) {
            Log.d("MRGSGDPR", "Enabling all external SDKs CCPA settings")
            state.setDisabledExternalSDKs(false)
            mediator.allowShareData(context)
        }
    }

    override fun isUnderCCPA(): Boolean {
            // The cast throws if the GDPR instance is some other implementation. Missing
            // compliance info counts as not under CCPA.
            val instance = MRGSGDPR.getInstance() as GDPR
            val info = instance.getLatestComplianceInfo(appContext)
            return info != null && info.isUnderCCPA
        }

    override fun getCCPAUserPreference(): Int {
        return state.ccpaPreference
    }

    override fun setCCPAUserPreference(preference: Int) {
        state.ccpaPreference = preference
        updateMediator(appContext)
    }

    /**
     * Clears the stored state first so that updateMediator sees the cleared preference and flag.
     */
    fun reset(context: Context) {
        state.clear()
        updateMediator(context)
    }
}
