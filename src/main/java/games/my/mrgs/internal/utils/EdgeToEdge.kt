/*
 * Makes the window lay out under the system bars, then colors each bar and sets its icon shade
 * from a SystemBarStyle. From R on, the insets controller sets icon appearance; before R,
 * decor-view flags do it, with the status bar's icon flag needing M and the navigation bar's
 * needing O.
 */
package games.my.mrgs.internal.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsetsController

/**
 * Lets an activity draw behind the system bars, the bars tinted as the styles say.
 */
object EdgeToEdge {
    /** The scrim of androidx.activity's dark style: #801b1b1b. */
    @JvmStatic
    val defaultDarkScrim: Int = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

    /**
     * Java callers get overloads, and the navigation bar takes the status bar's style unless one
     * is given.
     */
    @JvmStatic
    @JvmOverloads
    @Suppress("DEPRECATION")
    fun enable(
        activity: Activity,
        statusBarStyle: SystemBarStyle = SystemBarStyle.auto(),
        navigationBarStyle: SystemBarStyle = statusBarStyle,
    ) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            // ORing keeps flags already set; the three layout flags let content extend under both
            // bars and keep the layout stable as they show or hide.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val lightStatus = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                val flags = window.decorView.systemUiVisibility
                // Dark icons need the light-status-bar flag; otherwise it is cleared so an earlier
                // setting does not linger.
                window.decorView.systemUiVisibility =
                    if (statusBarStyle.darkIcons) flags or lightStatus else flags and lightStatus.inv()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val lightNav = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                val flags = window.decorView.systemUiVisibility
                window.decorView.systemUiVisibility =
                    if (navigationBarStyle.darkIcons) flags or lightNav else flags and lightNav.inv()
            }
        }
        // A style with dark icons gets its light scrim, else its dark scrim; auto() with its
        // defaults gives transparent either way.
        window.statusBarColor = statusBarStyle.darkScrim.takeUnless { statusBarStyle.darkIcons } ?: statusBarStyle.lightScrim
        window.navigationBarColor = navigationBarStyle.darkScrim.takeUnless { navigationBarStyle.darkIcons } ?: navigationBarStyle.lightScrim
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView // makes the decor, which the insets controller needs when called before setContentView
            val controller = window.insetsController ?: return
            val status = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            val nav = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            // The second argument is the mask, so only that bar's bit changes: set when darkIcons,
            // cleared otherwise.
            controller.setSystemBarsAppearance(if (statusBarStyle.darkIcons) status else 0, status)
            controller.setSystemBarsAppearance(if (navigationBarStyle.darkIcons) nav else 0, nav)
        }
    }
}
