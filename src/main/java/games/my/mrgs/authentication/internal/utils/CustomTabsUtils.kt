/*
 * Chooses which browser package should open custom tabs, and keeps no state between calls.
 * getPackage returns null on Google Play Games on PC. Otherwise it lets CustomTabsClient pick
 * among the apps that handle http links. Failing that, it takes a listed browser that exposes the
 * custom tabs service. If none of these match, it returns BROWSER_SYSTEM_CHOICE when any browser
 * was seen, or null when none were. getDefaultBrowsers supplies the http handlers that both the
 * first and last checks use.
 */
package games.my.mrgs.authentication.internal.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsClient

import games.my.mrgs.MRGSLog

@Deprecated("Use MRGS utils functions instead")
public object CustomTabsUtils {

    /**
     * Finds the best browser package with a custom tabs service.
     * @param context android context
     * @return Package name of the chosen browser, [BROWSER_SYSTEM_CHOICE] to let the system choose, or null.
     */
    @Deprecated("Use MRGS utils functions instead")
    @JvmStatic
    public fun getPackage(context: Context): String? {
        val pm = context.packageManager

        // Custom tabs are not used on Google Play Games on PC
        if (pm.hasSystemFeature(GOOGLE_PLAY_GAMES_ON_PC)) return null

        val defaultBrowsers = getDefaultBrowsers(context)
        MRGSLog.d("MRGSAuthentication, found installed browsers: ${defaultBrowsers.size}")

        // Default browser that supports custom tabs
        val issuer = CustomTabsClient.getPackageName(context, defaultBrowsers)
        // A null or empty result means none of the http handlers passed in was picked, so the
        // search widens to every app that exposes the custom tabs service.
        if (!issuer.isNullOrEmpty()) {
            MRGSLog.d("MRGSAuthentication, found default browser with custom tab: $issuer")
            return issuer
        }

        // Any other browser with custom tabs support
        val customTabProviders = pm.queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
            .map { it?.serviceInfo?.packageName }
            .filterNotNull()
        MRGSLog.d("MRGSAuthentication, found browsers with custom tab: $customTabProviders")
        if (customTabProviders.isNotEmpty()) {
            // The array is copied into a hash set, so when several listed browsers are providers,
            // the one returned follows hash-set iteration order, not the array order.
            for (browser in BROWSERS_PACKAGES.toHashSet()) {
                if (customTabProviders.contains(browser)) {
                    MRGSLog.d("MRGSAuthentication, browser($browser will be used")
                    return browser
                }
            }
        }

        // Reaching here with a non-empty list means no browser was picked. For example, one http
        // handler without custom tabs and no providers gives BROWSER_SYSTEM_CHOICE, while two
        // empty lists give null.
        return if (defaultBrowsers.isEmpty() && customTabProviders.isEmpty()) {
            MRGSLog.d("MRGSAuthentication, There are not browsers with custom tabs")
            null
        } else {
            MRGSLog.d("MRGSAuthentication, no browsers were chosen, allow system anything.")
            BROWSER_SYSTEM_CHOICE
        }
    }

    private fun getDefaultBrowsers(context: Context): List<String> {
        val pm = context.packageManager
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE)
            // A bare "http:" URI with no host matches apps that handle http links in general
            // rather than one particular site.
            data = Uri.fromParts("http", "", null)
        }

        return pm.queryIntentActivities(intent, 0)
            .map { it.activityInfo?.packageName }
            .filterNotNull()
    }

    /**
     * Returned when no specific browser was chosen and the system may pick any.
     */
    @Deprecated("Use MRGS utils functions instead")
    const val BROWSER_SYSTEM_CHOICE = "games.my.mrgs.BROWSER_SYSTEM_CHOICE"
    private val BROWSERS_PACKAGES = arrayOf(
        "com.android.chrome",
        "com.chrome.beta",
        "com.chrome.dev",
        "com.sec.android.app.sbrowser",
        "com.huawei.browser",
        "org.mozilla.firefox",
        "org.mozilla.firefox_beta",
        "org.mozilla.focus",
        "org.mozilla.fenix",
        "com.opera.gx",
        "com.opera.browser",
        "com.opera.browser.beta",
        "com.opera.mini.native",
        "com.opera.mini.native.beta",
        "com.brave.browser",
        "com.brave.browser_beta",
        "com.brave.browser_nightly",
        "com.vivaldi.browser",
        "com.vivaldi.browser.snapshot",
        "com.vivaldi.browser.automotive",
        "org.torproject.torbrowser",
        "org.torproject.torbrowser_alpha",
        "com.ecosia.android",
        "com.mi.globalbrowser.mini",
        "com.duckduckgo.mobile.android"
    )

    /**
     * System feature name checked at the start of getPackage.
     */
    private const val GOOGLE_PLAY_GAMES_ON_PC = "com.google.android.play.feature.HPE_EXPERIENCE"
}
