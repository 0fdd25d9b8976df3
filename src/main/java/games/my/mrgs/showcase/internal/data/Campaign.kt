/*
 * Holds one ad campaign's id, recipient, link and creative media URLs with their hashes, built
 * either from server JSON or from a stored CampaignEntity. The JSON constructor requires id, link,
 * recipient_id and the base creative file and hash, while the sized image variants and the video
 * stay nullable. The entity constructor restores only id and recipientId, leaving link and base
 * image empty, every optional field null and originalJson an empty object.
 */
package games.my.mrgs.showcase.internal.data

import games.my.mrgs.internal.utils.optStringOrNull
import games.my.mrgs.internal.utils.requireNotEmpty
import games.my.mrgs.showcase.internal.data.storage.CampaignEntity

import org.json.JSONException
import org.json.JSONObject

class Campaign {
    val id: String
    val recipientId: Int

    val link: String

    val imageUrl: String
    val imageHash: String

    val imageUrl800: String?
    val imageFileHash800: String?

    val imageUrl1200: String?
    val imageFileHash1200: String?

    val imageUrl1920: String?
    val imageFileHash1920: String?

    val imageUrl2400: String?
    val imageFileHash2400: String?

    val videoUrl: String?
    val videoFileHash: String?

    private val originalJson: JSONObject

    /**
     * getString and getInt throw JSONException for a missing key, and each requireNotEmpty carries
     * its own message for an empty value, which is why both exception types are declared.
     */
    @Throws(JSONException::class, IllegalArgumentException::class)
    constructor(json: JSONObject) {
        id = json.getString("id").requireNotEmpty { "id cannot be null or empty" }
        link = json.getString("link").requireNotEmpty { "link cannot be null or empty" }
        recipientId = json.getInt("recipient_id")

        // Unlike id and link, the base creative and its hash are read with optStringOrNull rather
        // than getString, so their check rests on requireNotEmpty.
        imageUrl = json.optStringOrNull("creative_file").requireNotEmpty { "creative file cannot be null or empty" }
        imageHash = json.optStringOrNull("creative_file_hash").requireNotEmpty { "creative hash cannot be null or empty" }

        // Each sized variant pairs a URL with its file hash, and neither is checked, so either can
        // be null on its own.
        imageUrl800 = json.optStringOrNull("creative_file_800")
        imageFileHash800 = json.optStringOrNull("creative_file_hash_800")

        imageUrl1200 = json.optStringOrNull("creative_file_1200")
        imageFileHash1200 = json.optStringOrNull("creative_file_hash_1200")

        imageUrl1920 = json.optStringOrNull("creative_file_1920")
        imageFileHash1920 = json.optStringOrNull("creative_file_hash_1920")

        imageUrl2400 = json.optStringOrNull("creative_file_2400")
        imageFileHash2400 = json.optStringOrNull("creative_file_hash_2400")

        videoUrl = json.optStringOrNull("creative_video_file")
        videoFileHash = json.optStringOrNull("creative_video_file_hash")

        originalJson = json
    }

    /**
     * Only id and recipientId come from the entity, so a campaign built here has no link or
     * creative to load.
     */
    constructor(entity: CampaignEntity) {
        id = entity.id
        recipientId = entity.recipientId

        link = ""

        imageUrl = ""
        imageHash = ""

        imageUrl800 = null
        imageFileHash800 = null

        imageUrl1200 = null
        imageFileHash1200 = null

        imageUrl1920 = null
        imageFileHash1920 = null

        imageUrl2400 = null
        imageFileHash2400 = null

        videoUrl = null
        videoFileHash = null

        originalJson = JSONObject()
    }
}
