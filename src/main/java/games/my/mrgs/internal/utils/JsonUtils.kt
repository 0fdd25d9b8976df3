/*
 * JSONObject readers that return null for an absent key rather than a default value.
 */
package games.my.mrgs.internal.utils

import org.json.JSONObject

internal fun JSONObject.optStringOrNull(name: String): String? =
    if (has(name)) optString(name) else null

internal fun JSONObject.optBooleanOrNull(name: String): Boolean? =
    if (has(name)) opt(name).toBoolean() else null

/**
 * Accepts only a Boolean or a case-insensitive "true"/"false" string; numbers and other strings
 * give null.
 */
private fun Any?.toBoolean(): Boolean? = when (this) {
    is Boolean -> this
    is String -> when {
        "true".equals(this, ignoreCase = true) -> true
        "false".equals(this, ignoreCase = true) -> false
        else -> null
    }
    else -> null
}
