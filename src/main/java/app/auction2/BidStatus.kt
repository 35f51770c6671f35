/*
 * Maps bid status strings to enum constants. Null or unmatched ids give Invalid, and hasBid is
 * true only for HighBid and Outbid.
 */
package app.auction2

enum class BidStatus(val id: String) {
    NeverBid("never_bid"),
    HighBid("high_bid"),
    Outbid("outbid"),
    Outed("outed"),
    Closed("closed"),
    Reset("bid_reset"),
    Removed("removed"),
    Invalid("INTERNAL_INVALID")
    ;

    val hasBid
        get() = this == HighBid || this == Outbid

    val isInvalid get() = this == Invalid

    val isValid get() = !isInvalid
}

fun bidStatusFromId(id: String?): BidStatus {
    // The search compares ids exactly, so case differences also fall through to Invalid.
    return BidStatus.values().find { it.id == id } ?: BidStatus.Invalid
}
