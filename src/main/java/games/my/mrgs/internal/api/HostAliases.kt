package games.my.mrgs.internal.api

import java.net.URI

/**
 * Where a host name is really reached, like a hosts file with ports: the system property
 * `mrgs.hosts` = "name=host:port,name2=host2:port2" (e.g. the default hosts pointed at servers on this
 * machine). A target with a scheme is reached with it (`localhost=http://localhost:8080`: https to a
 * server that speaks plain HTTP, as behind a TLS front). A URL whose host has no alias is left as it is.
 */
internal object HostAliases {
    const val PROPERTY = "mrgs.hosts"

    fun resolve(url: String): String {
        val setting = System.getProperty(PROPERTY)
        if (setting.isNullOrBlank()) return url
        val uri = try {
            URI(url)
        } catch (e: Exception) {
            return url
        }
        val host = uri.host ?: return url
        val target = setting.split(',')
            .map { it.trim().split('=', limit = 2) }
            .firstOrNull { it.size == 2 && it[0].trim().equals(host, ignoreCase = true) }
            ?.get(1)?.trim() ?: return url
        val authority = uri.rawAuthority ?: return url
        val start = url.indexOf(authority)
        return (if (target.contains("://")) "" else url.substring(0, start)) + target + url.substring(start + authority.length)
    }
}
