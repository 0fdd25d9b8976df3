package games.my.mrgs.authentication.mygames.internal.api

/**
 * The server answered 410: the subscription session token was already exchanged.
 */
internal class SessionTokenAlreadyUsedException(message: String) : Exception(message)
