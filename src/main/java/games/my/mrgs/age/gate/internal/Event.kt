package games.my.mrgs.age.gate.internal

import java.util.UUID
import org.json.JSONObject

/**
 * One age gate event for the metrics endpoint: eventId tells this event apart, eventNumber says
 * what happened. An error's domain goes in front of its text.
 */
internal sealed class Event(
    val eventNumber: Int,
    val errorCode: Int? = null,
    val errorText: String? = null,
    val eventId: String = UUID.randomUUID().toString(),
) {
    class Requested : Event(1)
    class Verified : Event(2)
    class Supervised : Event(3)
    class SupervisedApprovalPending : Event(4)
    class SupervisedApprovalDenied : Event(5)
    class Unknown : Event(6)
    class NotApplicable : Event(7)
    class Error(domain: String, code: Int, message: String) : Event(8, code, "[$domain] $message")

    /** An event read back from the cache. */
    class Stored(eventNumber: Int, errorCode: Int?, errorText: String?, eventId: String) :
        Event(eventNumber, errorCode, errorText, eventId)

    fun toJson(): JSONObject = JSONObject().apply {
        put("eventId", eventId)
        put("eventNumber", eventNumber)
        errorCode?.let { put("errorCode", it) }
        errorText?.let { put("errorText", it) }
    }

    override fun toString(): String = "${javaClass.simpleName}${toJson()}"

    companion object {
        fun fromJson(json: JSONObject): Event = Stored(
            json.getInt("eventNumber"),
            if (json.has("errorCode")) json.getInt("errorCode") else null,
            if (json.has("errorText")) json.getString("errorText") else null,
            json.getString("eventId"),
        )
    }
}
