/*
 * Groups the campaigns of one roller under an id, built either from server JSON or from a stored
 * RollerAdsEntity. The campaigns getter returns a copy, so only removeCampaign changes the held
 * list. toJson returns the original JSON (empty for entity-built instances), which does not
 * reflect removals.
 */
package games.my.mrgs.showcase.internal.data

import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.utils.requireNotEmpty
import games.my.mrgs.showcase.internal.data.storage.RollerAdsEntity

import org.json.JSONException
import org.json.JSONObject

private val TAG = RollerAds::class.java.name

class RollerAds {
    val id: String
    val campaigns: List<Campaign>
        get() = ArrayList(campaignList)
    private val originalJson: JSONObject

    private val campaignList = mutableListOf<Campaign>()
    val campaignsSize: Int
        get() = campaignList.size

    constructor(entity: RollerAdsEntity) {
        id = entity.id
        originalJson = JSONObject()

        for (entityCampaign in entity.campaigns) {
            campaignList.add(Campaign(entityCampaign))
        }
    }

    @Throws(JSONException::class, IllegalArgumentException::class)
    constructor(json: JSONObject) {
        id = json.getString("id").requireNotEmpty { "id cannot be null or empty" }

        originalJson = json

        // A missing campaigns array gives zero campaigns, and each element that fails to parse is
        // logged and skipped rather than failing the whole roller.
        val campaignsJsonArr = json.optJSONArray("campaigns")
        if (campaignsJsonArr != null) {
            for (i in 0 until campaignsJsonArr.length()) {
                try {
                    val campaignJsonObj = campaignsJsonArr.getJSONObject(i)
                    campaignList.add(Campaign(campaignJsonObj))
                } catch (e: Exception) {
                    MRGSLog.error("$TAG couldn't parse campaign, cause: ", e)
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException unless index is in 0 until campaignsSize.
     */
    fun removeCampaign(index: Int): Campaign {
        return campaignList.removeAt(index)
    }

    fun toJson(): JSONObject {
        return originalJson
    }
}
