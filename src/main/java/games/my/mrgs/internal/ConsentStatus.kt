package games.my.mrgs.internal

/** How the collection of the user's consent ended. */
enum class ConsentStatus {
    FINISHED,
    NOT_TCF_COUNTRY,
    TIMEOUT,
}
