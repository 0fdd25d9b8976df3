/*
 * One activity with two roles. Started by launch, it opens the OAuth URL in a custom tab of the
 * given browser and waits for the tab's result. Started again by the deeplink (ACTION_VIEW), it
 * passes the redirect to MyGamesLoginController.onRedirect and finishes. A cancelled tab result
 * delays finishing by 150 ms, so a deeplink arriving through onNewIntent can still drop the
 * delayed finish and be handled. Each finish ends in onDestroy calling onClosed, which does
 * nothing once the redirect has cleared the waiting login.
 */
package games.my.mrgs.authentication.mygames.internal.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.launchCustomTabForResult

/**
 * Opens the MyGames OAuth page in a custom tab and receives the page's redirect, the app's deeplink
 * (this activity's intent filter). A tab closed with no redirect cancels the login.
 */
class MyGamesCustomTabActivity : Activity() {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingFinish: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deeplink instance only hands over the redirect; it never launches a tab.
        if (Intent.ACTION_VIEW == intent.action) {
            handleDeeplink(intent)
            return
        }
        // A non-null state means the activity was recreated after the tab was already open, so the
        // tab is not launched again.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(EXTRA_URL)
            val browser = intent.getStringExtra(EXTRA_BROWSER_PACKAGE)
            // A missing URL or browser, or a failed launch, finishes at once; onDestroy then
            // cancels the waiting login.
            if (url.isNullOrEmpty() || browser.isNullOrEmpty() || !launchCustomTabForResult(this, Uri.parse(url), REQUEST_CODE, browser)) {
                MRGSLog.d("MRGSMyGamesAuth couldn't launch custom tab: $browser")
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this activity's tab result counts, and nothing is scheduled when the activity is
        // already finishing.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED && !isFinishing) {
            // The deeplink may come just after the tab closes.
            val finishLater = Runnable { if (!isFinishing) finish() }
            pendingFinish = finishLater
            // If no deeplink arrives within 150 ms, the activity finishes and onDestroy cancels
            // the login.
            mainHandler.postDelayed(finishLater, 150)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The deeplink came within the window, so the delayed finish must not run and cancel the
        // login before onRedirect sees it.
        pendingFinish?.let { mainHandler.removeCallbacks(it) }
        pendingFinish = null
        handleDeeplink(intent)
    }

    private fun handleDeeplink(intent: Intent) {
        MRGSLog.d("MRGSMyGamesAuth login deeplink: ${intent.dataString}")
        // onRedirect runs before finish, so the login is already cleared when onDestroy calls
        // onClosed. A link onRedirect rejects still finishes the activity, which cancels the
        // waiting login.
        MyGamesLoginController.onRedirect(intent.data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy for a configuration change isn't finishing, so the login keeps waiting.
        if (isFinishing) {
            MyGamesLoginController.onClosed()
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the tab's result.
         */
        private const val REQUEST_CODE = 102
        private const val EXTRA_URL = "url"
        private const val EXTRA_BROWSER_PACKAGE = "browser_package"

        @JvmStatic
        fun launch(activity: Activity, url: String, browserPackage: String) {
            val intent = Intent(activity, MyGamesCustomTabActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_BROWSER_PACKAGE, browserPackage)
            // Started without a result; the login's outcome reaches the caller only through
            // MyGamesLoginController.
            activity.startActivity(intent)
        }
    }
}
