/*
 * Holds an age range answer as plain fields. The companion's invoke makes an empty instance and
 * applies the caller's block to it, so any field the block leaves unset keeps its default.
 */
package games.my.mrgs.age.gate.internal

import games.my.mrgs.age.gate.MRGSAgeRangeLegalStatus
import games.my.mrgs.age.gate.MRGSAgeRangeResponse

/** Built as `AgeRangeResponse { userLegalStatus = …; ageLower = … }`. */
internal class AgeRangeResponse private constructor() : MRGSAgeRangeResponse {
    /**
     * Stays EMPTY unless the block sets it, which stands for a platform that gave no status.
     */
    override var userLegalStatus: MRGSAgeRangeLegalStatus = MRGSAgeRangeLegalStatus.EMPTY
    override var ageLower: Int? = null
    override var ageUpper: Int? = null
    override var userId: String? = null
    override var installId: String? = null
    override var mostRecentApprovalDate: Long? = null

    override fun toString(): String =
        "AgeRangeResponse{status=$userLegalStatus, ageLower=$ageLower, ageUpper=$ageUpper, userId=$userId, installId=$installId, mostRecentApprovalDate=$mostRecentApprovalDate}"

    companion object {
        operator fun invoke(block: AgeRangeResponse.() -> Unit): AgeRangeResponse = AgeRangeResponse().apply(block)
    }
}
