package com.landanor.RitchieBros.contentful.models

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery
import com.contentful.java.cda.rich.CDARichDocument

/**
 * Contentful Serialization object for Sale Event Page. Entries with 'auctionEventPage' content type will be parsed into this object.
 */
@TransformQuery.ContentfulEntryModel("auctionEventPage")
data class AuctionEventPage(
    val heroImage: CDAAsset? = null,
    val aboutThisEvent: String? = null,
    val eventThumbnail: CDAAsset? = null,
    val schedule: CDARichDocument? = null,
    val hurricaneBanner: CDARichDocument? = null,
    val saleEventGuid: String? = null,
    val saleNumber: String? = null,
    val consignorName: String? = null
) : ContentfulModel{
    /**
     * True whenever a banner document is present; only null is checked, so an empty rich document
     * still counts.
     */
    val hasHurricaneBanner: Boolean
        get() = hurricaneBanner != null
}
