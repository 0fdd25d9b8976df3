package games.my.mrgs.showcase.internal.utils

import android.webkit.URLUtil

internal object LinkUtils {

    /**
     * True for an absolute http(s) link; any other link is a path on the SDK's host.
     */
    @JvmStatic
    fun validateLink(link: String): Boolean = URLUtil.isNetworkUrl(link)
}
