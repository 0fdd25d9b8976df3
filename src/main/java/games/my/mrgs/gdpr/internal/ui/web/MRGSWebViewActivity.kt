/*
 * Shows a URL from intent extras in an embedded WebView, with a toolbar title, an up button and a
 * loading spinner. start puts the title and url into the intent, and onCreate reads them back.
 * onCreate finishes at once if the url is null or empty; otherwise it sets up the toolbar, loader
 * and web view, then starts the load. The inner client hides the spinner shortly after a page
 * finishes. Back and up navigation step through the WebView history before leaving the screen.
 */
package games.my.mrgs.gdpr.internal.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import games.my.mrgs.MRGS
import games.my.mrgs.gdpr.R
import games.my.mrgs.gdpr.internal.utils.hide
import games.my.mrgs.gdpr.internal.utils.show
import games.my.mrgs.internal.utils.EdgeToEdge
import games.my.mrgs.internal.utils.SystemBarStyle

class MRGSWebViewActivity : AppCompatActivity(R.layout.mrgs_activity_gdpr_web_view) {

    private lateinit var loaderView: ProgressBar
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        val style = SystemBarStyle.dark(EdgeToEdge.defaultDarkScrim)
        EdgeToEdge.enable(this, style)

        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra(EXTRA_URL)
        // On a missing or empty url the activity finishes before loaderView and webView are
        // assigned, so later code that touches these lateinit fields must allow for that.
        if (url.isNullOrEmpty()) {
            Log.d(TAG, "url cannot be null or empty")
            finish()
            return
        }

        // A null title extra becomes an empty toolbar title.
        setUpToolbar(intent.getStringExtra(EXTRA_TITLE) ?: "")

        loaderView = findViewById(R.id.loader_view)

        webView = findViewById(R.id.web_view)
        setUpWebView(webView)

        // The spinner is shown only here, before the first load, so pages reached later by links
        // show no spinner.
        loaderView.show()
        webView.loadUrl(url)
    }

    private fun setUpToolbar(title: String) {
        this.title = title
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun setUpWebView(webView: WebView) {
        webView.webViewClient = WebClient()
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = false

        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true

            // A floor of 1 lets pages render very small text as written instead of being enlarged
            // to a larger minimum.
            minimumFontSize = 1
            minimumLogicalFontSize = 1

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = false
            }
        }
    }

    /**
     * The toolbar up arrow goes through the same history-aware back logic.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first pops WebView history, for example after following two links it takes two
        // presses before the activity closes.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The hide runs from a delayed callback on the main thread, so a failure here is logged
     * instead of being thrown out of that callback.
     */
    private fun hideLoader() {
        try {
            loaderView.hide()
        } catch (e: Exception) {
            Log.e(TAG, "Hide loader failed: ${e.message}", e)
        }
    }

    // ##########################################
    // region Inner
    // ##########################################
    private inner class WebClient : WebViewClient() {
        /**
         * A main-looper handler makes the delayed hide run on the UI thread, where views may be
         * touched.
         */
        val handler: Handler = Handler(Looper.getMainLooper())

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Every finished page schedules a hide 250 ms later, and hiding an already hidden
            // spinner is repeated harmlessly.
            handler.postDelayed({ hideLoader() }, 250L)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            Log.e(TAG, "MRGSGDPRWebViewClient#onReceivedSslError: $error")
            if (!MRGS.isISRGSupported()) {
                Log.e(TAG, "MRGSGDPRWebViewClient#onReceivedSslError - problems with ssl are ignored.")
                handler.proceed()
            } else {
                handler.cancel()
            }
        }
    }
    // endregion

    companion object {
        private const val TAG = "MRGSWebViewActivity"

        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        /**
         * title may be null, and onCreate then shows an empty title.
         */
        fun start(context: Context, title: String?, url: String) {
            val intent = Intent(context, MRGSWebViewActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
            // because there is no task to attach it to.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
