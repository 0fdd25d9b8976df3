package games.my.mrgs.age.gate

/** The user's status as the platform reports it. EMPTY: the platform gave none. */
enum class MRGSAgeRangeLegalStatus {
    VERIFIED,
    SUPERVISED,
    SUPERVISED_APPROVAL_PENDING,
    SUPERVISED_APPROVAL_DENIED,
    UNKNOWN,
    EMPTY;

    // lets the status be used as a receiver (`MRGSAgeRangeLegalStatus.run { … }`)
    companion object
}
