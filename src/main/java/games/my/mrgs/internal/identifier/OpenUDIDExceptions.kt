package games.my.mrgs.internal.identifier

/** The app lacks the permission `<package>.permission.OPEN_UDID` to talk to OpenUDID services. */
class OpenUDIDServicesPermissionException : Exception("Permission to use OpenUDID services is not granted.")

/** No other app on the device offers an OpenUDID service. */
class OpenUDIDServicesNotAvailableException : Exception("There are no OpenUDID services on the device.")

/** A service did not answer in time. */
class OpenUDIDServiceTimeoutException(service: String) : Exception("OpenUDID service $service did not answer in time.")
