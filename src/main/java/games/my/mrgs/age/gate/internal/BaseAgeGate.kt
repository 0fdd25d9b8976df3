/*
 * Runs the age-range request shared by concrete age gates. setUp checks the project credentials
 * and stores them in AgeGateProvider. requestAgeRange starts a coroutine on a private supervisor
 * scope. It may first fetch fresh compliance info, then tries a sandbox content provider before
 * calling the subclass's requestAgeRange, all under one timeout. A success updates the MRGS legal
 * status, logs an event and calls back on the main thread. A failure becomes an MRGSError chosen
 * by exception type, and it may be replaced by SKIPPED when the latest compliance info asks for
 * error suppression.
 */
package games.my.mrgs.age.gate.internal

import android.content.ContentResolver
import android.content.Context
import android.util.Log

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.age.gate.MRGSAgeGate
import games.my.mrgs.age.gate.MRGSAgeGateConfig
import games.my.mrgs.age.gate.MRGSAgeGateErrors
import games.my.mrgs.age.gate.MRGSAgeGateRemoteConfigBehavior
import games.my.mrgs.age.gate.MRGSAgeRangeResponse
import games.my.mrgs.age.gate.MRGSAgeRangeResponseErrors
import games.my.mrgs.age.gate.internal.exceptions.AgeRangeApiException
import games.my.mrgs.age.gate.internal.exceptions.ApiException
import games.my.mrgs.age.gate.internal.exceptions.MRGSAgeGateException
import games.my.mrgs.gdpr.MRGSGDPR
import games.my.mrgs.gdpr.internal.ComplianceInfo
import games.my.mrgs.gdpr.internal.GDPR
import games.my.mrgs.internal.utils.requireNotEmpty
import games.my.mrgs.internal.utils.unwrapCancellationException
import games.my.mrgs.utils.optional.BiConsumer

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal abstract class BaseAgeGate : MRGSAgeGate() {

    /**
     * Subclasses supply name (used in log tags and the coroutine name), domain (the error domain
     * for API and unexpected failures) and platformSandbox (the platform sent to the sandbox
     * query).
     */
    protected abstract val name: String
    protected abstract val domain: String
    protected abstract val platformSandbox: MRGSPlatform

    final override fun getConfig(): MRGSAgeGateConfig {
        return AgeGateProvider.config
    }

    final override fun setUp(context: Context, projectId: String, projectSecret: String) {
        // Falls back to the passed context when applicationContext is null.
        val appContext = context.applicationContext ?: context
        projectId.requireNotEmpty { "projectId cannot be null or empty" }
        projectSecret.requireNotEmpty { "projectSecret cannot be null or empty" }

        // When requestAgeRangeBehavior is BEFORE, this call must happen before requestAgeRange,
        // because the forced compliance check reads the stored projectId.
        AgeGateProvider.setUp(appContext, projectId, projectSecret)
    }

    final override fun requestAgeRange(context: Context, callback: BiConsumer<MRGSAgeRangeResponse?, MRGSError?>) {
        Log.d("MRGService", "[$name] #requestAgeRange")

        // With a SupervisorJob, one request failing does not cancel other requests running on the
        // same scope.
        scope.launch {
            val error: MRGSError

            try {
                AgeGateProvider.logEvent(context, Event.Requested())

                // A fresh compliance check runs only for the BEFORE behavior, and otherwise the
                // cached info is used. A SKIPPED throw lands in the MRGSAgeGateException branch
                // below, so it is reported in the MRGS domain.
                val complianceInfo = requestComplianceInfo(context, config.requestAgeRangeBehavior == MRGSAgeGateRemoteConfigBehavior.BEFORE)
                if (complianceInfo?.skipAgeGate == true) {
                    throw MRGSAgeGateException(MRGSAgeGateErrors.SKIPPED.code, "requestAgeRange was skipped by compliance info")
                }

                // For example, 5 seconds becomes 5000 ms, while 0 or a negative value becomes
                // Long.MAX_VALUE, so there is in effect no timeout.
                val timeout = if (config.requestAgeRangeTimeoutSeconds > 0) TimeUnit.SECONDS.toMillis(config.requestAgeRangeTimeoutSeconds) else Long.MAX_VALUE
                val response = requestAgeRangeWithTimeout(context, timeout)
                Log.d("MRGService", "[$name]#requestAgeRange response: $response")

                MRGS.setAgeGateLegalStatus(response.getAgeLegalStatus())
                AgeGateProvider.logEvent(context, toEventBy(response.userLegalStatus))

                withContext(Dispatchers.Main) {
                    callback.accept(response, null)
                }

                // Leaving here keeps the success path out of the error callback below, and it lets
                // error stay a val assigned only in the catch.
                return@launch

            } catch (e: Throwable) {
                Log.d("MRGService", "[$name]#requestAgeRange failed: ${e.message}", e)

                // AgeRangeApiException keeps its own code, while ApiException logs its code but
                // reports UNKNOWN. MRGSAgeGateException and timeouts use the MRGS domain, and
                // anything else reports UNKNOWN in the subclass domain.
                error = when (e) {
                    is AgeRangeApiException -> {
                        val errorCode = e.code
                        val errorMessage = "[AgeRangeApiException] ${e.message ?: "unknown error"}"
                        AgeGateProvider.logEvent(context, Event.Error(domain, errorCode, errorMessage))
                        MRGSError(domain, errorCode, errorMessage)
                    }
                    is ApiException -> {
                        val errorCode = e.code
                        val errorMessage = "[ApiException] $errorCode, ${e.message ?: "unknown error"}"
                        AgeGateProvider.logEvent(context, Event.Error(domain, errorCode, errorMessage))
                        MRGSError(domain, MRGSAgeRangeResponseErrors.UNKNOWN.code, errorMessage)
                    }
                    is MRGSAgeGateException -> {
                        val errorCode = e.code
                        val errorMessage = e.message ?: "unknown error"
                        AgeGateProvider.logEvent(context, Event.Error(MRGSError.MRGS_DOMAIN, errorCode, errorMessage))
                        MRGSError(errorCode, errorMessage)
                    }
                    is TimeoutCancellationException -> {
                        val errorCode = MRGSAgeGateErrors.TIMEOUT_ERROR.code
                        val errorMessage = e.message ?: MRGSAgeGateErrors.TIMEOUT_ERROR.message
                        AgeGateProvider.logEvent(context, Event.Error(MRGSError.MRGS_DOMAIN, errorCode, errorMessage))
                        MRGSError(errorCode, errorMessage)
                    }
                    else -> {
                        val errorCode = MRGSAgeRangeResponseErrors.UNKNOWN.code
                        // The cancellation is unwrapped so the message comes from the underlying
                        // cause rather than the wrapper.
                        val errorMessage = "[Other] ${e.unwrapCancellationException().message ?: "unknown error"}"
                        AgeGateProvider.logEvent(context, Event.Error(domain, errorCode, errorMessage))
                        MRGSError(domain, errorCode, errorMessage)
                    }
                }
            }

            // Suppression uses the cached info without forcing a new check. This call sits outside
            // the try, so anything it throws is not mapped.
            val complianceInfo = requestComplianceInfo(context, false)

            withContext(Dispatchers.Main) {
                // Only errors outside the MRGS domain can be suppressed, so SKIPPED, TIMEOUT_ERROR
                // and INVALID_PARAMS always reach the caller unchanged.
                if (complianceInfo?.skipAgeGateErrors == true && error.domain != MRGSError.MRGS_DOMAIN) {
                    val suppressCode = MRGSAgeGateErrors.SKIPPED.code
                    val suppressMessage = "requestAgeRange error was suppressed by compliance info. original_code: ${error.errorCode}, original_message: ${error.errorText}"
                    callback.accept(null, MRGSError(suppressCode, suppressMessage))

                } else {
                    callback.accept(null, error)
                }
            }
        }
    }

    protected abstract suspend fun requestAgeRange(context: Context): MRGSAgeRangeResponse

    // ----------------------------------------
    // endregion
    // region Internal
    // ----------------------------------------

    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName(name)) }

    /**
     * With force false, the latest stored compliance info is returned, which may be null. With
     * force true, a stored projectId is required and the code suspends on checkCompliance.
     */
    private suspend fun requestComplianceInfo(context: Context, force: Boolean): ComplianceInfo? {
        val gdpr = MRGSGDPR.getInstance() as GDPR

        if (force.not()) {
            return gdpr.getLatestComplianceInfo(context)
        }

        val projectId = AgeGateProvider.projectId
        if (projectId.isNullOrEmpty()) {
            throw MRGSAgeGateException(
                MRGSAgeGateErrors.INVALID_PARAMS.code,
                "Invalid condition: MRGSAgeGateConfig#remoteConfig is BEFORE, but MRGSAgeGate#setUp has never been called.",
            )
        }

        // The coroutine resumes once with the callback's info. This wait happens before
        // requestAgeRangeWithTimeout, so the configured timeout does not cover it.
        return suspendCoroutine { cont ->
            gdpr.checkCompliance(context, projectId) { info -> cont.resume(info) }
        }
    }

    private suspend fun requestAgeRangeWithTimeout(context: Context, timeout: Long): MRGSAgeRangeResponse {
        return withTimeout(timeout) {
            // A non-null sandbox response wins, and null falls through to the subclass request.
            // Both share the same timeout budget.
            requestAgeRangeSandbox(context) ?: requestAgeRange(context)
        }
    }

    /**
     * Runs on the IO dispatcher because the sandbox query goes through the content resolver.
     */
    private suspend fun requestAgeRangeSandbox(context: Context): MRGSAgeRangeResponse? = withContext(Dispatchers.IO) {
        try {
            val platformName = platformSandbox.toSandboxName()

            context.queryAgeRangeOrException(platformSandbox) {
                scheme(ContentResolver.SCHEME_CONTENT)
                authority("mrgs_app_age_gate_sandbox")
                path("getUserAgeData")
                appendQueryParameter("platform", platformName)
            }
        } catch (it: Exception) {
            if (it is AgeRangeApiException) {
                // On Samsung, sandbox errors other than the two Play Store statuses become
                // ApiException and are reported as UNKNOWN. All other sandbox errors keep their
                // AgeRangeApiException code, and both kinds gain a [SandboxMode] prefix.
                val needException = platformSandbox == MRGSPlatform.SAMSUNG
                        && it.code != ResponseStatus.PLAY_STORE_VERSION_OUTDATED.code
                        && it.code != ResponseStatus.PLAY_STORE_NOT_FOUND.code

                if (needException) {
                    throw ApiException(it.code, "[SandboxMode] ${it.message}")
                } else {
                    throw AgeRangeApiException(it.code, "[SandboxMode] ${it.message}")
                }
            }

            // The timeout is rethrown so withTimeout still ends the request.
            if (it is TimeoutCancellationException) {
                throw it
            }

            // Any other failure yields null, so the real subclass request runs instead.
            null
        }
    }
}
