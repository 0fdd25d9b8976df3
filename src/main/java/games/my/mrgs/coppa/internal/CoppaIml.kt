/*
 * setUp must run first with non-empty values; only the app id is kept, as the sign that setup
 * happened. showCoppaFlowIfNeed then answers from the stored result when there is one. Otherwise
 * it shows a dialog whose Yes or No stores ADULT or CHILD before the listener is called.
 */
package games.my.mrgs.coppa.internal

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGService
import games.my.mrgs.coppa.MRGSCOPPA

/**
 * Asks once whether the user is 13 or older, keeps the answer in the app's preferences and gives
 * it to later callers without asking again. Cancelling the question is an error.
 */
internal class CoppaIml : MRGSCOPPA() {
    @Volatile
    private var appId: String? = null

    override fun setUp(appId: String, appSecret: String) {
        // Empty values throw IllegalArgumentException. The secret is only checked and never
        // stored.
        require(appId.isNotEmpty() && appSecret.isNotEmpty()) { "appId and appSecret cannot be empty" }
        this.appId = appId
    }

    override fun showCoppaFlowIfNeed(activity: Activity, listener: MRGSCOPPA.OnResultListener) {
        if (appId == null) {
            listener.onResult(null, MRGSError(-1, "COPPA is not set up"))
            return
        }
        // The stored value is an enum name written by answer, so valueOf maps it back. A name that
        // is not in Result would throw.
        val stored = prefs(activity).getString(KEY_RESULT, null)
        if (stored != null) {
            listener.onResult(MRGSCOPPA.Result.valueOf(stored), null)
            return
        }
        fun answer(result: MRGSCOPPA.Result) {
            // Saved before the listener runs, so a call made from inside the listener already
            // finds the answer.
            prefs(activity).edit().putString(KEY_RESULT, result.name).apply()
            listener.onResult(result, null)
        }
        AlertDialog.Builder(activity)
            .setTitle("Age")
            .setMessage("Are you 13 years old or older?")
            .setPositiveButton("Yes") { _, _ -> answer(MRGSCOPPA.Result.ADULT) }
            .setNegativeButton("No") { _, _ -> answer(MRGSCOPPA.Result.CHILD) }
            .setOnCancelListener { listener.onResult(null, MRGSError(-1, "Canceled")) }
            .show()
    }

    /** Forgets the answer. */
    fun reset() {
        // Does nothing when the app context is null.
        MRGService.getAppContext()?.let { prefs(it).edit().remove(KEY_RESULT).apply() }
    }

    /**
     * Named preferences are app-wide, so an answer saved through an Activity is found and removed
     * by reset through the app context.
     */
    private fun prefs(context: Context) = context.getSharedPreferences("mrgs_coppa", Context.MODE_PRIVATE)

    private companion object {
        const val KEY_RESULT = "result"
    }
}
