/*
 * Wraps the JSON watchlist array. createEmpty lazily creates one shared instance, leaves its list
 * null, and returns it on every call.
 */
package com.landanor.RitchieBros.api.datamodel

import com.google.gson.annotations.SerializedName

class WatchListNoDetailsResponse {
    @SerializedName("watchlist")
    var watchlist: List<WatchListNoDetails>? = null

    companion object {
        var empty: WatchListNoDetailsResponse? = null

       fun createEmpty():WatchListNoDetailsResponse{
           if (empty == null) {
               empty = WatchListNoDetailsResponse()
           }
           return empty!!
       }
    }
}
