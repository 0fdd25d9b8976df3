package games.my.mrgs.internal.store

/** An app store that can tell the country of the user's account. */
internal interface Store {
    /** Asks the store (suspends until it answers); null or empty when it has none. */
    suspend fun getCountryCode(): String?

    /** Whether the store can be asked (its service answered, or was not asked yet). */
    fun isAvailable(): Boolean

    /** The last country code the store gave, if any. */
    fun getLasKnownCountryCode(): String?
}
