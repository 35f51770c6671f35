package com.landanor.RitchieBros.api.datamodel

import p6.c_2

/**
 * Identifies a watched asset by sale event, asset and listing ids only.
 */
class WatchListNoDetails {
    @c_2("sale_event_id")
    var saleEventId: String? = null

    @c_2("asset_id")
    var assetId: String? = null


    @c_2("listing_id")
    var listingId: String? = null
}
