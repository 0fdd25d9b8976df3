package games.my.mrgs.gdpr.internal.statistics

/** Reports the user's acceptance of an agreement. */
internal interface EventManager {
    fun sendAcceptAgreementEvent(projectId: String, version: Int, country: String, withAdvertising: Boolean)
}
