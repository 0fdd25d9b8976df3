package games.my.mrgs.analytics.internal

/**
 * How the cached TCF consent was obtained: from the consent platform (the TCF string) or set by
 * the game.
 */
internal enum class TCFType(val value: String) {
    AUTOMATIC("automatic"),
    MANUAL("manual")
}
