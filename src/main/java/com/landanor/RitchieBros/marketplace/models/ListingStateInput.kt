package com.landanor.RitchieBros.marketplace.models

/**
 * Holds listing ids and an optional bidder id, with field names kept in snake_case.
 */
class ListingStateInput(val listing_ids: List<String>, var bidder_id: String? = null)
