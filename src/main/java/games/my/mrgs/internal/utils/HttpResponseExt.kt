/*
 * Extensions on HttpResponse that derive a readable error message, a server timestamp in
 * milliseconds and request durations from the response body, message and timing getters.
 */
package games.my.mrgs.internal.utils

import games.my.mrgs.internal.api.HttpResponse

import org.json.JSONObject

/**
 * Prefers a non-empty "error" string from a JSON body, then the response message, else "code: N,
 * message: body", with "Unknown error." for an empty body; JSON parse failures fall through
 * silently.
 */
internal val HttpResponse.errorMessage: String get() {
    val body = body()
    if (!body.isNullOrEmpty())
        try {
            val json = JSONObject(body)
            json.getString("error").takeUnless { it.isNullOrEmpty() }?.let {
                return it
            }
        } catch (ignored: Exception) {

        }

    message().takeUnless { it.isNullOrEmpty() }?.let { return it }

    val message = StringBuilder()
    message.append("code: ").append(code())
    message.append(", message: ").append(
        if (body.isNullOrEmpty())
            "Unknown error."
        else
            body
    )
    return message.toString()
}

/**
 * Converts "ts" from seconds to milliseconds, e.g. ts 5 gives 5000; throws if the body is null or
 * has no "ts".
 */
internal fun HttpResponse.serverTimeOrException(): Long = JSONObject(body()!!).getLong("ts") * 1000

internal fun HttpResponse.tookTime(): Long = endTime() - startTime()

/**
 * Reports -1 instead of a zero or negative duration.
 */
internal fun HttpResponse.tookTimeDirty(): Long =
    (endTimeDirty() - startTimeDirty()).let {
        if (it <= 0) -1 else it
    }
