package games.my.mrgs.age.gate.internal.exceptions

/** An error the platform's age range answer gave, with its code. */
internal class AgeRangeApiException(val code: Int, message: String) : Exception(message)

/** A failed call to the platform's services, with its status code. */
internal class ApiException(val code: Int, message: String) : Exception(message)

/** One of the age gate's own errors (MRGSAgeGateErrors codes). */
internal class MRGSAgeGateException(val code: Int, message: String) : Exception(message)
