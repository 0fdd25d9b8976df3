package games.my.mrgs.internal.store.google

/** The answer to a billing-config request: the result, and the config when it succeeded. */
internal class BillingConfigResult(val result: BillingResult, val config: BillingConfig?)
