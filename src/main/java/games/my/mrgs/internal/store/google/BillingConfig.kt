package games.my.mrgs.internal.store.google

/** Reads Play Billing's BillingConfig by reflection. */
internal class BillingConfig(obj: Any) {
    val countryCode: String? = obj.javaClass.getMethod("getCountryCode").invoke(obj) as String?
}
