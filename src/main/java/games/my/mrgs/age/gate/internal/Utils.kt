/*
 * Reads an age-range answer from a content provider and turns it into SDK types.
 * queryAgeRangeOrException builds a URI from the caller's builder block and runs it through
 * queryAsync. It throws AgeRangeApiException on a non-success response status, otherwise it maps
 * the first cursor row into an AgeRangeResponse, keeping some columns only for certain platforms.
 * queryAsync and callAsync share one single-threaded scope, so provider requests run one at a time
 * off the caller's thread, and caller cancellation is passed on to the background job. The
 * remaining helpers map a legal status to an Event or to a JSON string with encoded age bounds,
 * and a platform to a sandbox name.
 */
package games.my.mrgs.age.gate.internal

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.util.Base64
import android.util.Log
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.age.gate.MRGSAgeRangeLegalStatus
import games.my.mrgs.age.gate.MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_DENIED
import games.my.mrgs.age.gate.MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_PENDING
import games.my.mrgs.age.gate.MRGSAgeRangeResponse
import games.my.mrgs.age.gate.internal.exceptions.AgeRangeApiException
import games.my.mrgs.internal.MRGSDefine
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import org.json.JSONObject

/**
 * One thread serves every query and call in this file, so they run serialized; SupervisorJob keeps
 * one failed job from cancelling the scope for later requests.
 */
private val queryScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob())

internal suspend fun Context.queryAgeRangeOrException(
    platform: MRGSPlatform,
    queryProvider: Uri.Builder.() -> Unit,
): AgeRangeResponse {
    val uri = Uri.Builder().apply(queryProvider).build()
    // A null cursor ends as IllegalArgumentException from requireNotNull; use closes the cursor
    // whether the mapping returns or throws.
    return requireNotNull(contentResolver.queryAsync(uri)?.use { cursor ->
        cursor.moveToFirst()

        val responseStatus = cursor.getString(cursor.getColumnIndex(COLUMN_RESPONSE_STATUS))
        if (!responseStatus.equals(ResponseStatus.NO_ERROR.msg, ignoreCase = true)) {
            // Status text matching no known entry falls back to INTERNAL_ERROR's code, while the
            // exception still carries the raw text.
            val status = ResponseStatus.entries.find { it.msg == responseStatus } ?: ResponseStatus.INTERNAL_ERROR
            throw AgeRangeApiException(status.code, responseStatus!!)
        }

        AgeRangeResponse {
            // Each optional column is read only if it exists (index not negative) and is not SQL
            // NULL; otherwise the field stays null.
            val userStatus = cursor.getColumnIndex(COLUMN_USER_STATUS).takeUnless { it < 0 || cursor.isNull(it) }?.let {
                cursor.getString(it)
            }
            userLegalStatus = when (userStatus) {
                "VERIFIED" -> MRGSAgeRangeLegalStatus.VERIFIED
                "SUPERVISED" -> MRGSAgeRangeLegalStatus.SUPERVISED
                "SUPERVISED_APPROVAL_PENDING" -> MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_PENDING
                "SUPERVISED_APPROVAL_DENIED" -> MRGSAgeRangeLegalStatus.run {
                    // Only Android and Samsung keep a denied approval as denied; other platforms
                    // report it as pending, like CONSENT_NOT_GRANTED.
                    if (platform == MRGSPlatform.ANDROID || platform == MRGSPlatform.SAMSUNG) {
                        SUPERVISED_APPROVAL_DENIED
                    } else {
                        SUPERVISED_APPROVAL_PENDING
                    }
                }
                "CONSENT_NOT_GRANTED" -> MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_PENDING
                "UNKNOWN" -> MRGSAgeRangeLegalStatus.UNKNOWN
                null -> MRGSAgeRangeLegalStatus.EMPTY
                else -> MRGSAgeRangeLegalStatus.EMPTY
            }
            // The user id is kept only for Amazon and the install id only for Android and Samsung.
            if (platform == MRGSPlatform.AMAZON) {
                userId = cursor.getColumnIndex(COLUMN_USER_ID).takeUnless { it < 0 || cursor.isNull(it) }?.let {
                    cursor.getString(it)
                }
            }
            if (platform == MRGSPlatform.ANDROID || platform == MRGSPlatform.SAMSUNG) {
                installId = cursor.getColumnIndex(COLUMN_INSTALL_ID).takeUnless { it < 0 || cursor.isNull(it) }?.let {
                    cursor.getString(it)
                }
            }
            ageLower = cursor.getColumnIndex(COLUMN_AGE_LOWER).takeUnless { it < 0 || cursor.isNull(it) }?.let {
                cursor.getInt(it)
            }
            ageUpper = cursor.getColumnIndex(COLUMN_AGE_UPPER).takeUnless { it < 0 || cursor.isNull(it) }?.let {
                cursor.getInt(it)
            }
            mostRecentApprovalDate = cursor.getColumnIndex(COLUMN_MOST_RECENT_APPROVAL_DATE).takeUnless { it < 0 || cursor.isNull(it) }?.let {
                cursor.getString(it)
            }?.let {
                try {
                    // A trailing Z is parsed as UTC with a literal pattern; otherwise cutting the
                    // character three from the end turns an offset like "+02:00" into "+0200".
                    if (it.endsWith("Z", ignoreCase = true)) {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }.parse(it)?.time
                    } else {
                        // Removes the colon from the zone offset so that the 'Z' pattern can parse it
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(
                            it.substring(0, it.length - 3) + it.substring(it.length - 2)
                        )?.time
                    }
                } catch (e: ParseException) {
                    // An unparsable date is logged and left null instead of failing the whole
                    // response.
                    MRGSLog.error("MRGSAgeGate couldn't parse 'mostRecentApprovalDate', cause: ", e)
                    null
                }
            }
        }
    }) { "Couldn't request age range, cause: cursor is null" }
}

@Throws(CancellationException::class, Exception::class)
internal suspend fun ContentResolver.queryAsync(
    uri: Uri,
    projection: Array<String>? = null,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    sortOrder: String? = null,
): Cursor? {
    // The signal goes to the provider query so that a cancelled await can abort work already in
    // progress there.
    val signal = CancellationSignal()
    val job = queryScope.async {
        try {
            query(uri, projection, selection, selectionArgs, sortOrder, signal).also {
                // Nobody will read the cursor once the query was cancelled
                if (!isActive) {
                    it?.close()
                }
            }
        } catch (e: OperationCanceledException) {
            // Provider-side cancellation is turned into coroutine cancellation, so callers handle
            // one exception type.
            throw CancellationException("Query was cancelled by provider", e)
        }
    }

    return try {
        job.await()
    } catch (e: CancellationException) {
        // Reached when the caller is cancelled or the job threw CancellationException; the job
        // lives in queryScope, not the caller's scope, so the signal and the job are cancelled
        // here before rethrowing.
        signal.cancel()
        job.cancel(e)
        throw e
    }
}

@Throws(CancellationException::class, Exception::class)
internal suspend fun ContentResolver.callAsync(
    uri: Uri,
    method: String,
    arg: String? = null,
    extras: Bundle? = null,
): Bundle? {
    // Same pattern as queryAsync but without a CancellationSignal, so cancelling only abandons the
    // job and does not interrupt a call already blocking in the provider.
    val job = queryScope.async {
        try {
            call(uri, method, arg, extras)
        } catch (e: OperationCanceledException) {
            throw CancellationException("Call was cancelled by provider", e)
        }
    }

    return try {
        job.await()
    } catch (e: CancellationException) {
        job.cancel(e)
        throw e
    }
}

/**
 * Exhaustive over the statuses, creating a new Event on each call; EMPTY maps to NotApplicable.
 */
internal fun toEventBy(status: MRGSAgeRangeLegalStatus): Event {
    return when (status) {
        MRGSAgeRangeLegalStatus.VERIFIED -> Event.Verified()
        MRGSAgeRangeLegalStatus.SUPERVISED -> Event.Supervised()
        MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_PENDING -> Event.SupervisedApprovalPending()
        MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_DENIED -> Event.SupervisedApprovalDenied()
        MRGSAgeRangeLegalStatus.UNKNOWN -> Event.Unknown()
        MRGSAgeRangeLegalStatus.EMPTY -> Event.NotApplicable()
    }
}

@Suppress("all")
internal fun MRGSAgeRangeResponse.getAgeLegalStatus(): String? = try {
    // All three supervised variants collapse to "supervised"; UNKNOWN and EMPTY give null, so no
    // JSON is built.
    val status = when (this.userLegalStatus) {
        MRGSAgeRangeLegalStatus.VERIFIED -> "verified"
        MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_PENDING,
        MRGSAgeRangeLegalStatus.SUPERVISED_APPROVAL_DENIED,
        MRGSAgeRangeLegalStatus.SUPERVISED,
        -> "supervised"
        MRGSAgeRangeLegalStatus.UNKNOWN,
        MRGSAgeRangeLegalStatus.EMPTY,
        -> null
    }
    if (status == null) {
        null
    } else {
        // A missing bound becomes -1, e.g. ageLower 13 with no ageUpper gives "13;-1" before
        // encoding.
        val data = "${this.ageLower ?: -1};${this.ageUpper ?: -1}"
        val key = MRGSDefine.show_encript_string(MRGSDefine.SERVER_ENCRYPT)
        // The bytes from MRGS.encode are Base64 without line wrapping, so the value stays one line
        // inside the JSON string.
        val encodedData = Base64.encodeToString(MRGS.encode(data.toByteArray(), key!!.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        val legalStatus = JSONObject()
        legalStatus.put("status", status)
        legalStatus.put("data", encodedData)
        // Each identifier is added only when non-empty, so absent ids leave no key in the JSON.
        if (!this.userId.isNullOrEmpty()) {
            legalStatus.put("userId", this.userId)
        }
        if (!this.installId.isNullOrEmpty()) {
            legalStatus.put("installId", this.installId)
        }
        legalStatus.toString()
    }
} catch (e: Exception) {
    // Any exception while building the JSON is logged and turned into a null result instead of
    // propagating.
    Log.e("MRGService", "Couldn't create legal status, cause: ", e)
    null
}

private const val COLUMN_RESPONSE_STATUS = "responseStatus"

private const val COLUMN_AGE_LOWER = "ageLower"
private const val COLUMN_AGE_UPPER = "ageUpper"
private const val COLUMN_USER_STATUS = "userStatus"
private const val COLUMN_USER_ID = "userId"
private const val COLUMN_INSTALL_ID = "installId"
private const val COLUMN_MOST_RECENT_APPROVAL_DATE = "mostRecentApprovalDate"

/**
 * Android maps to "google"; any platform not listed gets an empty name.
 */
internal fun MRGSPlatform.toSandboxName(): String = when(this) {
    MRGSPlatform.AMAZON -> "amazon"
    MRGSPlatform.ANDROID -> "google"
    MRGSPlatform.SAMSUNG -> "samsung"
    else -> ""
}
