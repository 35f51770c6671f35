/*
 * Maps lot availability strings to enum constants, and falls back to Unknown for null or unmatched
 * ids.
 */
package app.auction2

enum class LotAvailability(val id: String) {
    NotAvailable("not_available"),
    Available("available"),
    LiveSale("live_sale"),
    Sold("sold"),
    Outed("outed"),
    Unknown("INTERNAL_UNKNOWN")
}

/**
 * The receiver may be null; null and every constant other than LiveSale and Available give false.
 */
val LotAvailability?.isAvailableForBid
    get() = this == LotAvailability.LiveSale || this == LotAvailability.Available

fun lotAvailabilityFromId(id: String?): LotAvailability {
    return LotAvailability.values().find { it.id == id } ?: LotAvailability.Unknown
}
