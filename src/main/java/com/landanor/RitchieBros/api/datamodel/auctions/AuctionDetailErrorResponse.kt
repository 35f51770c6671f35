/*
 * Holds a JSON error payload whose only field, url, may be missing or null.
 */
package com.landanor.RitchieBros.api.datamodel.auctions

import com.google.gson.annotations.SerializedName

data class AuctionDetailErrorResponse constructor(

        @SerializedName("url")
        val url: String?
)
