package com.landanor.RitchieBros.details.data

import search.Location2

/**
 * Fields of the primary auction that analytics events read.
 */
interface ProductAnalyticInterface {
    /**
     * Every member is nullable, so analytics readers must handle null.
     */
    val locationIdForAnalytics: String?;
    val saleFormatForAnalytics: String?;
    val remainingTimeFromListingForAnalytics : String?;
    val primaryAuctionAddress : Location2?;
    val auctionLocationForAnalytics: String?;
}
