/*
 * Chooses a browser for Custom Tabs, launches URIs in it and derives the app's deep link scheme.
 * getCustomTabBrowserPackage returns null on Google Play Games for PC. Otherwise it returns the
 * default browser if that browser supports Custom Tabs, then a listed known browser that offers
 * the Custom Tabs service, and finally a marker value meaning the system picks. The launch
 * functions take that value: the marker leaves the intent without a package, and any other value
 * pins the intent to that package. Both return false when no activity can handle the intent.
 */
package games.my.mrgs.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.core.app.ActivityCompat
import games.my.mrgs.MRGSApplication
import games.my.mrgs.MRGSLog

/**
 * Computed once on first access. Underscores become dots because URI scheme syntax allows letters,
 * digits, plus, minus and dot but not underscore, for example package my_game.app gives
 * "mygms-my.game.app".
 */
val defaultDeeplinkScheme: String by lazy {
    val context = MRGSApplication.getInstance()
    val packageName = context.packageName?.replace("_", ".")
    if (packageName.isNullOrEmpty()) {
        throw IllegalStateException("baseDeeplinkScheme cannot be null or empty")
    }

    "mygms-$packageName"
}

internal fun getCustomTabBrowserPackage(context: Context): String? {
    val packageManager = context.packageManager

    // Play Games on PC gets null, the same result as having no Custom Tabs browser.
    if (packageManager.hasSystemFeature(GOOGLE_PLAY_GAMES_ON_PC)) {
        return null
    }

    val defaultBrowsers = getDefaultBrowsers(context)
    MRGSLog.d("MRGS found installed browsers: ${defaultBrowsers.size}")

    // Check if default browser has custom tab
    val defaultBrowser = CustomTabsClient.getPackageName(context, defaultBrowsers)
    if (!defaultBrowser.isNullOrEmpty()) {
        MRGSLog.d("MRGSAuthentication, found default browser with custom tab: $defaultBrowser")

        return defaultBrowser
    }

    // Looking for another browser with custom tab
    val browsersWithTabs = packageManager.queryIntentServices(
        Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0
    ).mapNotNull { it?.serviceInfo?.packageName }

    MRGSLog.d("MRGS found browsers with custom tab: $browsersWithTabs")

    if (browsersWithTabs.isNotEmpty()) {
        // Iterating a HashSet copy means that, when several listed browsers match, the one
        // returned follows hash order, not the order written in BROWSERS_PACKAGES.
        for (packageName in BROWSERS_PACKAGES.toHashSet()) {
            if (browsersWithTabs.contains(packageName)) {
                MRGSLog.d("MRGS browser($packageName will be used")

                return packageName
            }
        }
    }

    // Null only when no browser was found at all. For example, one unlisted browser offering
    // Custom Tabs that was not picked above falls through to the system choice.
    if (defaultBrowsers.isEmpty() && browsersWithTabs.isEmpty()) {
        MRGSLog.d("MRGS There are not browsers with custom tabs")
        return null
    }

    MRGSLog.d("MRGS no browsers were chosen, allow system anything.")

    // Let the system decide which browser handles the intent
    return BROWSER_SYSTEM_CHOICE
}

/**
 * The flags-as-int overload of queryIntentActivities is deprecated on newer API levels.
 */
@Suppress("DEPRECATION")
private fun getDefaultBrowsers(context: Context): List<String> {
    val packageManager = context.packageManager
    val browserActivityIntent = Intent()
    browserActivityIntent.action = Intent.ACTION_VIEW
    browserActivityIntent.addCategory(Intent.CATEGORY_BROWSABLE)
    // An http URI with an empty body matches activities that handle generic web links, that is,
    // installed browsers.
    browserActivityIntent.data = Uri.fromParts("http", "", null)

    val resolveInfoList = packageManager.queryIntentActivities(browserActivityIntent, 0)

    val packageNames = mutableListOf<String>()
    for (resolveInfo in resolveInfoList) {
        // Entries without activity info or a package name are skipped, and duplicate package names
        // are kept.
        val activityInfo = resolveInfo.activityInfo ?: continue
        packageNames.add(activityInfo.packageName ?: continue)
    }

    return packageNames
}

internal fun launchCustomTab(context: Context, uri: Uri, browserPackage: String = BROWSER_SYSTEM_CHOICE): Boolean {
    val customTabsIntent = CustomTabsIntent.Builder()
        .build()

    customTabsIntent.intent.data = uri
    if (browserPackage != BROWSER_SYSTEM_CHOICE) {
        customTabsIntent.intent.setPackage(browserPackage)
    }

    try {
        // Only ActivityNotFoundException is caught, so any other launch failure propagates to the
        // caller.
        ActivityCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        return true

    } catch (e: ActivityNotFoundException) {
        MRGSLog.error("launchCustomTab failed, cause: ", e)
    }

    return false
}

internal fun launchCustomTabForResult(activity: Activity, uri: Uri, requestCode: Int, browserPackage: String = BROWSER_SYSTEM_CHOICE): Boolean {
    val customTabsIntent = CustomTabsIntent.Builder()
        .build()

    customTabsIntent.intent.data = uri
    if (browserPackage != BROWSER_SYSTEM_CHOICE) {
        customTabsIntent.intent.setPackage(browserPackage)
    }

    try {
        // The result comes back to the activity's onActivityResult under requestCode.
        ActivityCompat.startActivityForResult(activity, customTabsIntent.intent, requestCode, customTabsIntent.startAnimationBundle)
        return true

    } catch (e: ActivityNotFoundException) {
        MRGSLog.error("launchCustomTabForResult failed, cause: ", e)
    }

    return false
}

/**
 * Only membership is checked against packages offering the Custom Tabs service, so order here sets
 * no priority.
 */
private val BROWSERS_PACKAGES = arrayOf(
    "com.android.chrome",
    "com.chrome.beta",
    "com.chrome.dev",
    "com.sec.android.app.sbrowser",
    "com.huawei.browser",
    // Firefox
    "org.mozilla.firefox",
    "org.mozilla.firefox_beta",
    "org.mozilla.focus",
    "org.mozilla.fenix",
    // Opera
    "com.opera.gx",
    "com.opera.browser",
    "com.opera.browser.beta",
    "com.opera.mini.native",
    "com.opera.mini.native.beta",
    // Brave
    "com.brave.browser",
    "com.brave.browser_beta",
    "com.brave.browser_nightly",
    // Other browsers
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
 * A system feature that PackageManager reports on Google Play Games for PC.
 */
private const val GOOGLE_PLAY_GAMES_ON_PC = "com.google.android.play.feature.HPE_EXPERIENCE"
/**
 * This is not a real package name. The launch functions use it as their default to mean the system
 * chooses the handler.
 */
const val BROWSER_SYSTEM_CHOICE = "games.my.mrgs.BROWSER_SYSTEM_CHOICE"
