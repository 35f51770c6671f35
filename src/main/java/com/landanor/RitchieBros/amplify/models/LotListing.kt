/*
 * Holds a lot's selling details as an Amplify Model with a private constructor. It keeps the
 * channel, sale day, buying platform, price strings and preview and start times. RESPONSE_KEYS
 * includes saleType, which has no property here, and Gson skips JSON names that have no field.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField
import com.landanor.RitchieBros.details.data.BuyingPlatform

class LotListing private constructor(
    @ModelField(targetType = "String")
    val channel: String?,
    @ModelField(targetType = "String")
    val dayOfSale: String?,
    @ModelField(targetType = "String")
    val buyingPlatform: BuyingPlatform?,
    @ModelField(targetType = "String")
    val reservePrice: String?,
    @ModelField(targetType = "String")
    val askingPrice: String?,
    @ModelField(targetType = "String")
    val makeOfferPrice: String?,
    @ModelField(targetType = "String")
    val buyNowPrice: String?,
    @ModelField(targetType = "Long")
    val previewBiddingTime: Long?,
    @ModelField(targetType = "Long")
    val startBiddingTime: Long?
) : Model {
    companion object {
        const val RESPONSE_KEYS = """channel
 saleType
 dayOfSale
 buyingPlatform
 reservePrice
 askingPrice
 makeOfferPrice
 buyNowPrice
 previewBiddingTime
 startBiddingTime
"""

        /**
         * The nine nulls follow constructor order.
         */
        val EMPTY_OBJECT: LotListing = LotListing(null, null, null, null, null, null, null, null, null)
    }
}
