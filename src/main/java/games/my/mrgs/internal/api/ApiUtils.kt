package games.my.mrgs.internal.api

/**
 * Helpers for the server's host names.
 */
object ApiUtils {
    /**
     * The API host of a main host: "-api" goes before the first dot ("mrgs.my.games" gives
     * "mrgs-api.my.games"); a host with a single dot or none (e.g. "localhost:8080") is its own API host.
     */
    @JvmStatic
    fun toApiHost(host: String): String {
        val idx = host.indexOf('.')
        if (idx == -1 || idx == host.lastIndexOf('.')) return host
        return host.substring(0, idx) + "-api" + host.substring(idx)
    }
}
