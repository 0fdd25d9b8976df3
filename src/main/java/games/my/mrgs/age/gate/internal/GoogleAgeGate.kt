/*
 * Looks up a user's age range on Android through the Play age signals API, behind the BaseAgeGate
 * contract. requestAgeRange moves to the IO dispatcher, builds a default request, gets a cached
 * AgeSignalsManager from getAgeManager and turns the returned task into a suspending call. A
 * successful result is copied field by field into an MRGSAgeRangeResponse. Failures are wrapped in
 * the module's own exception types before they reach the caller.
 */
package games.my.mrgs.age.gate.internal

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.age.gate.MRGSAgeRangeLegalStatus
import games.my.mrgs.age.gate.MRGSAgeRangeResponse
import games.my.mrgs.age.gate.internal.exceptions.AgeRangeApiException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class GoogleAgeGate : BaseAgeGate() {

    private var agerSignalManger: AgeSignalsManager? = null

    /**
     * Creates the manager on first use and reuses it after that. The second null check inside the
     * lock stops two threads that both saw null from each building a manager. Only the context
     * given on the first call is used to build it; later contexts are ignored.
     */
    fun getAgeManager(context: Context): AgeSignalsManager {
        return agerSignalManger ?: synchronized(this) {
            agerSignalManger ?: AgeSignalsManagerFactory
                .create(context).also { agerSignalManger = it }
        }

    }

    override val name: String
        get() = "MRGSGoogleAgeGate"

    override val domain: String
        get() = "com.google"

    override val platformSandbox: MRGSPlatform
        get() = MRGSPlatform.ANDROID

    /**
     * Suspends until the task's success or failure listener resumes the continuation. A result or
     * error is delivered only while the surrounding scope is still active; otherwise it is
     * dropped.
     */
    override suspend fun requestAgeRange(context: Context): MRGSAgeRangeResponse {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                try {
                    val request = AgeSignalsRequest.builder().build()
                    val ageManager = getAgeManager(context)
                    ageManager.checkAgeSignals(request)
                        .addOnSuccessListener { result ->
                            val response = AgeRangeResponse {
                                // Maps the numeric status onto the legal-status enum, so 0 gives
                                // VERIFIED and 3 gives SUPERVISED_APPROVAL_DENIED. Any value
                                // outside 0..4 falls back to EMPTY.
                                userLegalStatus = when (result.userStatus()) {
                                    0 -> MRGSAgeRangeLegalStatus.VERIFIED
                                    1 -> MRGSAgeRangeLegalStatus.SUPERVISED
                                    2 -> MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_PENDING
                                    3 -> MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_DENIED
                                    4 -> MRGSAgeRangeLegalStatus.UNKNOWN
                                    else -> MRGSAgeRangeLegalStatus.EMPTY
                                }
                                installId = result.installId()
                                ageLower = result.ageLower()
                                ageUpper = result.ageUpper()
                                // Converted to a numeric value through time, and left null when no
                                // approval date is returned.
                                mostRecentApprovalDate = result
                                    .mostRecentApprovalDate()
                                    ?.time
                            }
                            if (isActive) {
                                cont.resume(response)
                            }
                        }
                        .addOnFailureListener { exception ->
                            val error = exception.message ?: "unknown error"
                            // The two known exception kinds are rewrapped so callers keep the
                            // original code and message in the library's own types. Any other
                            // exception is passed on unchanged.
                            val throwable = when (exception) {
                                is AgeSignalsException -> {
                                    AgeRangeApiException(exception.errorCode, error)
                                }
                                is ApiException -> {
                                    // The full package name is needed because the Google
                                    // ApiException is already imported under the same simple name.
                                    games.my.mrgs.age.gate.internal.exceptions.ApiException(exception.statusCode, error)
                                }
                                else -> exception


                            }
                            if (isActive) {
                                cont.resumeWithException(throwable)
                            }
                        }
                } catch (exception: Throwable) {
                    // Catches failures thrown synchronously, such as while building the request or
                    // creating the manager, before any listener can report them.
                    if (isActive) {
                        cont.resumeWithException(exception)
                    }
                }
            }
        }
    }
}
