package games.my.mrgs.authentication.internal.utils

import android.content.Context
import android.webkit.CookieManager

import androidx.webkit.WebViewCompat

import games.my.mrgs.MRGSLog

/**
 * Check if system webView is enabled & is alive
 *
 * @param context android context
 * @return true if webView is alive, false otherwise
 */
internal fun isWebViewAvailable(context: Context): Boolean {
    // The first answer, true or false, is cached for the process, so later calls never probe
    // WebView again.
    isWebViewAvailableCache?.let { return it }

    val webViewPackage =
        WebViewCompat.getCurrentWebViewPackage(context)?.packageName.orEmpty()
    if (webViewPackage.isNotEmpty()) {
        isWebViewAvailableCache = true
        return true
    }

    // No WebView package was reported, so any exception while getting the CookieManager counts as
    // WebView being unavailable.
    return try {
        CookieManager.getInstance()
        isWebViewAvailableCache = true
        true
    } catch (e: Exception) {
        MRGSLog.error("MRGSMyGamesAuth#isWebViewAvailable failed: ", e)
        isWebViewAvailableCache = false
        false
    }
}

private var isWebViewAvailableCache: Boolean? = null
