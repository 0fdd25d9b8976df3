/*
 * Compile-time constants shared by the MyGames authentication code: a log tag, a default host, two
 * URL paths, a session-token key string, three integer settings for session-token checks, and five
 * field-name strings.
 */
package games.my.mrgs.authentication.mygames.internal

object MyGamesDefines {
    internal const val TAG = "MRGSMyGamesAuth"
    internal const val DEFAULT_HOST: String = "account.my.games"
    internal const val PATH_SUBSCRIPTION: String = "/subscription/"
    internal const val PATH_HUB: String = "pub/mygamesHub.php"
    internal const val KEY_SESSION_TOKEN: String = "games.my.mrgs.auth.mygames.session_token"
    internal const val SESSION_TOKEN_LIFETIME: Int = 86400
    internal const val CHECK_SESSION_TOKEN_INTERVAL: Int = 5
    internal const val CHECK_SESSION_TOKEN_LIMIT_ATTEMPT: Int = 27
    internal const val J_CLIENT_ID = "client_id"
    internal const val J_ACCESS_TOKEN = "access_token"
    internal const val J_IN_GAME_ID = "ingame_id"
    internal const val J_SESSION_TOKEN = "session_token"
    internal const val J_LANG = "lang"
}
