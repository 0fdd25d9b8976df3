package games.my.mrgs.age.gate

/** The user's age range and status as the platform (or the sandbox) reports them. */
interface MRGSAgeRangeResponse {
    val userLegalStatus: MRGSAgeRangeLegalStatus
    val ageLower: Int?
    val ageUpper: Int?
    val userId: String?
    val installId: String?
    /** Epoch milliseconds, or null. */
    val mostRecentApprovalDate: Long?
}
