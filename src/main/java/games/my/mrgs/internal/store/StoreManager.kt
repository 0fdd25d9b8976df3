/*
 * Polls a store on an IO thread for a country code and saves the first non-empty one under the
 * user-defaults key "billing.google.country_code". onAppStarted launches at most one polling job,
 * and onAppStopped cancels it. The googleStore field is shared between these calls and the loop.
 * Setting it to null means the work is done or cannot be done, and after that a later onAppStarted
 * starts nothing.
 */
package games.my.mrgs.internal.store

import android.content.Context
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.store.google.GoogleStore
import games.my.mrgs.internal.utils.unwrapCancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StoreManager(context: Context) {

    /**
     * SupervisorJob keeps the scope usable after a failed or cancelled loop, so a later
     * onAppStarted can launch into it again.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineName("MRGServiceStoreManager")
    )

    /**
     * Cleared when a code has been stored, when the store reports it is unavailable, or when the
     * billing classes or methods are missing.
     */
    private var googleStore: Store? = GoogleStore(context)
    private var updateJob: Job? = null

    fun onAppStarted() {
        // The outer check avoids taking the lock while a loop is already active. The inner check
        // under the lock stops two concurrent callers from each launching a loop.
        if (updateJob?.isActive != true && googleStore != null) {
            synchronized(this) {
                if (updateJob?.isActive != true && googleStore != null) {
                    updateJob = scope.launch {
                        updateStoresInfo()
                    }
                }
            }
        }
    }

    /**
     * Leaves googleStore as it is, so the next onAppStarted resumes polling unless the store was
     * already cleared.
     */
    fun onAppStopped() {
        updateJob?.cancel()
        updateJob = null
    }

    private suspend fun updateStoresInfo() {
        withContext(Dispatchers.IO) {
            while (true) {
                try {
                    val countryCode = googleStore?.getCountryCode()
                    // A null result, from a cleared store, and an empty result are both treated as
                    // "not known yet".
                    if (!countryCode.isNullOrEmpty()) {
                        MRGS.setUserDefaults("billing.google.country_code", countryCode)
                        googleStore = null
                        break
                    }
                } catch (e: Throwable) {
                    // Other errors are only logged and retried. A missing method or class clears
                    // the store, so the availability check below ends the loop.
                    val error = e.unwrapCancellationException()
                    MRGSLog.d("MRGServiceStoreManager couldn't get google play store country code, cause: $error")
                    when (error) {
                        is NoSuchMethodException, is NoSuchMethodError, is ClassNotFoundException -> {
                            googleStore = null
                        }
                    }
                }
                // While available, the loop retries every 5 seconds. Otherwise it stops and clears
                // the store for good.
                if (googleStore?.isAvailable() == true) {
                    delay(5_000)
                } else {
                    googleStore = null
                    break
                }
                // Ends the loop once the job has been cancelled, for example by onAppStopped.
                if (!isActive) {
                    break
                }
                if (googleStore?.isAvailable() != true) {
                    break
                }
                // Stops when the store already has a last known code, but the store is not
                // cleared, so a later onAppStarted polls again.
                if (googleStore?.getLasKnownCountryCode()?.isNotEmpty() == true) {
                    break
                }
            }
        }
    }
}
