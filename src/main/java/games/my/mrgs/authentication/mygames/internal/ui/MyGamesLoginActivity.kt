/*
 * WebView variant of the login screen: each navigation comes to onNavigation, and a redirect the
 * controller accepts finishes the screen.
 */
package games.my.mrgs.authentication.mygames.internal.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * The MyGames OAuth page in a WebView; catches the page's redirect to the app.
 */
class MyGamesLoginActivity : MyGamesWebPageActivity() {

    override fun onNavigation(uri: Uri): Boolean {
        // A link that isn't the waiting login's redirect returns false and is left to the base
        // class.
        if (!MyGamesLoginController.onRedirect(uri)) return false
        finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Back or redirect alike reach here; after a redirect, onClosed finds no waiting login and
        // does nothing.
        if (isFinishing) {
            MyGamesLoginController.onClosed()
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, MyGamesLoginActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
