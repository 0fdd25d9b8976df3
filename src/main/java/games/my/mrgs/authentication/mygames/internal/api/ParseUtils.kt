/*
 * Turns the user JSON returned by the auth server into an MRGSUser tagged "mygames". parseUser
 * reads user_id and the profile_fields object, then asks the private helpers for full name, gender
 * and birth date. Each helper falls back to an empty or default string instead of throwing, so a
 * sparse profile still builds a user.
 */
package games.my.mrgs.authentication.mygames.internal.api

import games.my.mrgs.MRGSLog
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.internal.AuthUser
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

internal object ParseUtils {

    fun parseUser(data: JSONObject): MRGSUser {
        // A missing user_id yields "-1", and a missing profile_fields becomes an empty object so
        // every later optString returns its default.
        val userId = data.optString("user_id", "-1")
        val profileFields = data.optJSONObject("profile_fields") ?: JSONObject()
        return AuthUser.builder(userId, "mygames")
            .withNickName(profileFields.optString("nickname", ""))
            .withFirstName(profileFields.optString("first_name", ""))
            .withLastName(profileFields.optString("last_name", ""))
            .withFullName(parseFullName(profileFields))
            .withGender(parseGender(profileFields))
            .withBirthDate(parseBirthday(profileFields))
            .build()
    }

    /**
     * Both names are required: "Ann" with no last name gives "", while "Ann" and "Lee" give "Ann
     * Lee".
     */
    private fun parseFullName(data: JSONObject): String {
        val firstName = data.optString("first_name", "")
        if (firstName.isNullOrEmpty()) return ""
        val lastName = data.optString("last_name", "")
        return if (lastName.isNullOrEmpty()) "" else "$firstName $lastName"
    }

    private fun parseBirthday(data: JSONObject): String {
        val birthday = data.optString("birthday")
        if (birthday.isNullOrEmpty() || birthday == "0000-00-00") return ""
        // Reformats year-first dates to day-first, so "1990-05-17" becomes "17.05.1990"; a parse
        // failure is logged and yields "", as do an empty value and the all-zero placeholder.
        return try {
            val toDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = toDate.parse(birthday)
            val fromDate = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
            if (date != null) fromDate.format(date) else ""
        } catch (e: Exception) {
            MRGSLog.error("ParseUtils#parseBirthday failed: $e")
            ""
        }
    }

    private fun parseGender(data: JSONObject): String {
        // when there is an empty string in json -> just return "female", don't error
        return when (data.optString("gender", "u")) {
            "m" -> "male"
            "u" -> "unknown"
            else -> "female"
        }
    }
}
