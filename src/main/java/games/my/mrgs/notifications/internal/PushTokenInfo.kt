/*
 * Pairs a push provider name with its token and converts to and from a JSON object with "provider"
 * and "token" keys.
 */
package games.my.mrgs.notifications.internal

import org.json.JSONObject

internal class PushTokenInfo(val provider: String, val token: String) {

    /**
     * Throws JSONException if either key is missing.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getString("provider"),
        jsonObject.getString("token")
    )

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("provider", this.provider)
        json.put("token", this.token)
        return json
    }

    override fun toString(): String {
        return "PushTokenInfo(provider='$provider', token=$token)"
    }
}
