package games.my.mrgs.showcase.internal.data.storage

/**
 * A roller as it is kept in storage: its id and its campaigns.
 */
class RollerAdsEntity(val id: String, val campaigns: List<CampaignEntity>)
