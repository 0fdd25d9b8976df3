package games.my.mrgs.age.gate.internal

/** The sandbox's response statuses, with the codes of the platform's errors. */
internal enum class ResponseStatus(val code: Int, val msg: String) {
    NO_ERROR(0, "NO_ERROR"),
    INTERNAL_ERROR(-100, "INTERNAL_ERROR"),
    PLAY_STORE_VERSION_OUTDATED(-6, "PLAY_STORE_VERSION_OUTDATED"),
    PLAY_STORE_NOT_FOUND(-2, "PLAY_STORE_NOT_FOUND"),
}
