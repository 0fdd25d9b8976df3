package games.my.mrgs.authentication.mygames.internal.ui.subscription

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesWebPageActivity

/**
 * The MyGames subscription page in a WebView. The page tells "Continue" by going to
 * ".../subscription/continue/" and asks to be closed by going to ".../subscription/close/".
 */
class MyGamesSubscriptionActivity : MyGamesWebPageActivity() {

    interface OnSubscriptionEvent {
        fun onContinuePressed()
        fun onClosed()
    }

    override fun onNavigation(uri: Uri): Boolean {
        val path = uri.path.orEmpty().trimEnd('/')
        return when {
            path.endsWith(PATH_CONTINUE) -> {
                listener?.onContinuePressed()
                true
            }
            path.endsWith(PATH_CLOSE) -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            val closed = listener
            listener = null
            closed?.onClosed()
        }
    }

    companion object {
        private const val PATH_CONTINUE = "/subscription/continue"
        private const val PATH_CLOSE = "/subscription/close"

        /**
         * The listener can't travel in an Intent, so the one page open holds it here.
         */
        @Volatile
        private var listener: OnSubscriptionEvent? = null

        /**
         * May be called off the main thread: the page is started from the main thread.
         */
        @JvmStatic
        fun start(activity: Activity, url: String, listener: OnSubscriptionEvent) {
            Companion.listener = listener
            val intent = Intent(activity, MyGamesSubscriptionActivity::class.java).putExtra(EXTRA_URL, url)
            Handler(Looper.getMainLooper()).post { activity.startActivity(intent) }
        }
    }
}
