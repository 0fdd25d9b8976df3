/*
 * Keeps unsent age gate events as one JSON array string in private preferences. Each call loads
 * the array, changes it and writes it back with commit. Synchronized methods keep two calls on one
 * instance from mixing their load and save steps.
 */
package games.my.mrgs.age.gate.internal

import android.content.Context
import org.json.JSONArray

/** The age gate events not sent yet, kept in the app's preferences. */
internal class EventStorage {

    @Synchronized
    fun write(context: Context, event: Event) {
        val array = load(context).put(event.toJson())
        save(context, array)
    }

    @Synchronized
    fun read(context: Context): List<Event> {
        val array = load(context)
        return (0 until array.length()).map { Event.fromJson(array.getJSONObject(it)) }
    }

    @Synchronized
    fun remove(context: Context, events: List<Event>) {
        // Events are matched by eventId, so Stored events that were read back still remove their
        // saved copies. Ids that are not saved are ignored.
        val ids = events.map { it.eventId }.toSet()
        val array = load(context)
        val kept = JSONArray()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            if (item.getString("eventId") !in ids) kept.put(item)
        }
        save(context, kept)
    }

    private fun prefs(context: Context) = context.getSharedPreferences("mrgs_age_gate_events", Context.MODE_PRIVATE)

    /**
     * When nothing is saved yet, this gives an empty array.
     */
    private fun load(context: Context) = JSONArray(prefs(context).getString(KEY, "[]"))

    private fun save(context: Context, array: JSONArray) {
        prefs(context).edit().putString(KEY, array.toString()).commit()
    }

    private companion object {
        const val KEY = "events"
    }
}
