/*
 * Builds the query parameters for an auction event page request.
 */
package com.landanor.RitchieBros.contentful.models

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class AuctionEventPageInputParams : JsonModel{
    companion object {
        fun generateInputParams(saleEventGuid: String = ""): Map<String, String> {
            val inputParamsMap = mutableMapOf<String, String>()
            // An empty GUID, the default, leaves the map empty instead of adding a blank entry.
            if (saleEventGuid.isNotEmpty()) {
                inputParamsMap.put("saleEventGuid", saleEventGuid)
            }
            return inputParamsMap
        }
    }
}
