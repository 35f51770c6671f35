/*
 * Body for placing a bid; accountId is "0" unless set before sending.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class PlaceDalleLiaRequest(
    private val maxBidAmount: Double,
    val equipmentId: Long): JsonModel {
    var accountId: String = "0"
}
