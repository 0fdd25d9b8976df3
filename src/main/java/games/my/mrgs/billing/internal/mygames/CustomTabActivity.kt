/*
 * Opens a purchase page in an external browser or a Custom Tab, waits for the payment flow to
 * return through a deeplink, and reports the outcome to the app. launch() packs the browser
 * choice, purchase data and a fallback ResultReceiver into one bundle. onCreate unpacks it, builds
 * the market link and starts the browser for a result. If the browser cannot start, the fallback
 * receives RESULT_CANCELED. A returning deeplink arrives in onNewIntent and is parsed by
 * handleDeeplink, which then finishes the activity. onDestroy sends at most one PURCHASES_UPDATED
 * broadcast, scoped to the app's own package, carrying either the parsed result or a generic
 * "closed" result.
 */
package games.my.mrgs.billing.internal.mygames

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.util.Log
import androidx.core.os.BundleCompat
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGService
import games.my.mrgs.billing.internal.CustomTabConstants
import games.my.mrgs.internal.launchCustomTabForResult
import games.my.mrgs.internal.utils.requireNotEmpty

class CustomTabActivity : Activity() {
    /**
     * Delayed finish scheduled when the browser returns cancelled. onNewIntent removes it, so a
     * deeplink that arrives within the timeout is handled instead of being cut off.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Set only once an ACTION_VIEW intent has been parsed. onDestroy uses it to choose between the
     * parsed values and the generic "closed" result.
     */
    private var handledDeeplink = false
    /**
     * Keeps onDestroy from broadcasting more than once per instance.
     */
    private var closeSent = false
    private var responseMessage = ""
    /**
     * A value of 0 means success, both here and in onDestroy. Starting at 1 means a flow that is
     * never completed reads as cancelled.
     */
    private var responseCode = 1 /* BILLING_RESPONSE_RESULT_USER_CANCELED */
    private var purchaseData: String? = null
    /**
     * Saved across recreation. When it is false and the code is not 0, onDestroy stays silent, so
     * a failed launch that already notified the fallback is not reported twice.
     */
    private var launchedBrowser = false
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CustomTabConstants.REQUEST_CODE) {
            // The finish is delayed by TIMEOUT_MS rather than done at once, giving a deeplink
            // delivered to onNewIntent time to cancel it.
            if (resultCode == Activity.RESULT_CANCELED && !isFinishing) {
                pendingRunnable = Runnable {
                    MRGSLog.d("MRGSMyGamesBillingCustomTabActivity#onActivityResult with resultCode: $resultCode")
                    finishIfNotFinishing()
                }
                mainHandler.postDelayed(pendingRunnable!!, CustomTabConstants.TIMEOUT_MS)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MRGSLog.d("MRGSMyGamesBillingCustomTabActivity#onCreate $savedInstanceState")
        super.onCreate(savedInstanceState)
        // Finishing here leaves launchedBrowser false and the code at 1, so nothing is broadcast.
        if (!MRGService.getInstance().isInitialized()) {
            Log.d("MRGService", "MRGService is not initialized")
            finishIfNotFinishing()
            return
        }
        // A recreated activity must not relaunch the browser; it only restores the launched flag.
        if (savedInstanceState == null) {
            val activityData = intent.getBundleExtra("extra_params")
            // An intent without the extra bundle opened this activity directly, so it is treated
            // as the returning deeplink and parsed right away.
            if (activityData == null) {
                handleDeeplink(intent)
                return
            }
            // requireNotNull and requireNotEmpty throw if launch() was bypassed and the bundle is
            // incomplete.
            val data = requireNotNull(activityData.getBundle("extra_params.data"))
            val browser = activityData.getString("extra_params.browser_package").requireNotEmpty()
            val fallback = requireNotNull(BundleCompat.getParcelable(activityData, "extra_params.fallback", ResultReceiver::class.java))
            val marketLinkStr = MarketLink.makeMarketLink(data)
            val marketLinkUri = Uri.parse(marketLinkStr)
            // BROWSER_ONLY sends a plain ACTION_VIEW intent. Any other value is used as the
            // package name of the browser that should host the Custom Tab.
            if (browser == BROWSER_ONLY) {
                try {
                    // Jump to browser
                    MRGSLog.d("MyGamesBilling launch browser $marketLinkUri")
                    val launchIntent = Intent(Intent.ACTION_VIEW, marketLinkUri)
                    startActivityForResult(launchIntent, CustomTabConstants.REQUEST_CODE)
                } catch (e: Exception) {
                    MRGSLog.error("MRGSMyGamesBillingCustomTabActivity couldn't launch browser: $browser", e)
                    // The caller learns through the fallback, not the broadcast, because
                    // launchedBrowser is still false.
                    fallback.send(Activity.RESULT_CANCELED, null)
                    finishIfNotFinishing()
                    return
                }
            } else {
                MRGSLog.d("MRGSMyGamesBillingCustomTabActivity try launch custom tab: $marketLinkUri")
                if (!launchCustomTabForResult(this, marketLinkUri, CustomTabConstants.REQUEST_CODE, browser)) {
                    MRGSLog.d("MRGSMyGamesBillingCustomTabActivity couldn't launch custom tab: $browser")
                    fallback.send(Activity.RESULT_CANCELED, null)
                    finishIfNotFinishing()
                    return
                }
            }
            // Reached only after either launch path succeeds.
            launchedBrowser = true
        } else {
            launchedBrowser = savedInstanceState.getBoolean("extra_params.launched_browser")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("extra_params.launched_browser", launchedBrowser)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy without isFinishing, such as a configuration change, is not the end of the
        // flow, so it is not reported.
        if (!isFinishing || closeSent) {
            return
        }
        closeSent = true
        // For example, a failed launch leaves the code at 1 and launchedBrowser false, so it
        // returns here. A cold-start deeplink with code 0 still gets broadcast even though
        // launchedBrowser is false.
        if (!launchedBrowser && responseCode != 0) {
            return
        }
        val stubResult = Intent("games.my.mrgs.mygames.billing.PURCHASES_UPDATED")
        stubResult.setPackage(applicationContext.packageName)
        if (handledDeeplink) {
            stubResult.putExtra("response_code", responseCode)
            stubResult.putExtra("response_message", responseMessage)
            stubResult.putExtra("inapp_purchase_data", purchaseData)
        } else {
            stubResult.putExtra("response_code", 1)
            stubResult.putExtra("response_message", "Billing dialog closed.")
        }
        sendBroadcast(stubResult)
    }

    override fun onNewIntent(intent: Intent) {
        MRGSLog.d("MRGSMyGamesBillingCustomTabActivity#onNewIntent $intent")
        // Stops the delayed finish queued by onActivityResult so that this deeplink decides the
        // result.
        pendingRunnable?.let {
            mainHandler.removeCallbacks(it)
            pendingRunnable = null
        }
        super.onNewIntent(intent)

        handleDeeplink(intent)
    }

    private fun handleDeeplink(intent: Intent) {
        // Intents other than ACTION_VIEW are ignored and the activity stays open.
        if (Intent.ACTION_VIEW != intent.action) {
            MRGSLog.d("MRGSMyGamesBillingCustomTabActivity#tryHandleDeeplink failed, cause: unknown action")
            return
        }
        handledDeeplink = true

        MRGSLog.d("MRGSMyGamesBillingCustomTabActivity#tryHandleDeeplink url: ${intent.dataString}")

        val operationResult = DeeplinkParser.getOperationResult(intent)
        responseCode = operationResult.responseCode
        // Success needs purchase data. If none can be parsed, the outcome is downgraded to code 6
        // with its own message.
        if (operationResult.responseCode == 0) {
            purchaseData = DeeplinkParser.parseDeeplinkPurchaseData(intent)
            if (purchaseData.isNullOrEmpty()) {
                responseCode = 6
                responseMessage = "Couldn't parse purchase data."
            }
        }
        // Tested on the parser's code, not on responseCode, so the message set for code 6 above is
        // not overwritten. Codes 0 and 1 keep an empty message.
        if (operationResult.responseCode != 0 && operationResult.responseCode != 1) {
            responseMessage = operationResult.message
        }

        finishIfNotFinishing()
    }

    private fun finishIfNotFinishing() {
        if (!isFinishing) {
            finish()
        }
    }

    companion object {
        const val BROWSER_ONLY = "browser_only"

        /**
         * FLAG_ACTIVITY_NEW_TASK is added before starting the activity. The fallback has to be
         * parcelable because it travels inside the intent.
         */
        @JvmStatic
        fun launch(activity: Activity, browserPackage: String, extraData: Bundle, fallback: ResultReceiver) {
            val activityData = Bundle()
            activityData.putBundle("extra_params.data", extraData)
            activityData.putString("extra_params.browser_package", browserPackage)
            activityData.putParcelable("extra_params.fallback", fallback)
            val launchIntent = Intent(activity, CustomTabActivity::class.java)
            launchIntent.putExtra("extra_params", activityData)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(launchIntent)
        }
    }
}
