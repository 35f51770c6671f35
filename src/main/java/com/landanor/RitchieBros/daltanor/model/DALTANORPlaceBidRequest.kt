package com.landanor.RitchieBros.daltanor.model

/**
 * Body of the timed-auction place-bid call (MarketplaceOAuthApi.placeBid).
 */
data class DALTANORPlaceBidRequest(
    val email: String?,
    val orgId: String?,
    val maxBid: Double?,
    val listingId: String?,
    val bidderID: String?
)
