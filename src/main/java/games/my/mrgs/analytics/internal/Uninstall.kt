package games.my.mrgs.analytics.internal

import android.content.Context

import com.appsflyer.AppsFlyerLib

import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.CoreDispatcher

/**
 * Uninstall measurement: AppsFlyer is given each Firebase push token (the last one at once), with
 * which it detects that the app was removed.
 */
internal fun trackUninstall(context: Context) {
    val appContext = context.applicationContext
    CoreDispatcher.addPushTokenListener { token ->
        MRGSLog.d("MRGSAppsFlyer uninstall measurement, push token: $token")
        AppsFlyerLib.getInstance().updateServerUninstallToken(appContext, token)
    }
}
