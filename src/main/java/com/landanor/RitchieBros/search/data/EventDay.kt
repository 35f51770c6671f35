/*
 * Deserialized sale day: its day number plus an operation status that stays NOT_STARTED when
 * absent from the JSON.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.profile.verify.model.JsonModel

class EventDay : JsonModel {
    @SerializedName("day_of_sale")
    var dayOfSale = 0
        private set

    @SerializedName("operation_status")
    var operationStatus = OperationStatus.NOT_STARTED
        private set
}
