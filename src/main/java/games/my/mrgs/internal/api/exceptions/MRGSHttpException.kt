package games.my.mrgs.internal.api.exceptions

/**
 * A request that got an answer other than success; code 0 means the server was not reached.
 */
open class MRGSHttpException(val code: Int, message: String?) : Exception(message)
