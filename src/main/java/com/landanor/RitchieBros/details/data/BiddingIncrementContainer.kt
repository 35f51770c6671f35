/*
 * One named increment table as Gson reads it, mapping the table_type and increment_row JSON keys.
 */
package com.landanor.RitchieBros.details.data

import com.google.gson.annotations.SerializedName

class BiddingIncrementContainer {

    var title: String? = null
    @SerializedName("table_type")
    var tableType: String? = null
    @SerializedName("increment_row")
    var incrementList: List<BiddingIncrement>? = null
}
