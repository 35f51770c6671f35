/*
 * Holds the sale event, asset and listing ids of a watch list entry.
 */
package com.landanor.RitchieBros.api.datamodel

import com.google.gson.annotations.SerializedName

class WatchListNoDetails {
    @SerializedName("sale_event_id")
    var saleEventId: String? = null

    @SerializedName("asset_id")
    var assetId: String? = null


    @SerializedName("listing_id")
    var listingId: String? = null
}
