package games.my.mrgs.showcase.internal.data.storage

/**
 * A campaign as it is kept in storage: its id and its recipient.
 */
class CampaignEntity(val id: String, val recipientId: Int)
