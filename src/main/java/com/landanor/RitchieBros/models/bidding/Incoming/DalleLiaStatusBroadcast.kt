/*
 * Holds the string keys of a bid-status broadcast: its notification name plus the bid status, lot
 * and maximum amount keys.
 */
package com.landanor.RitchieBros.models.bidding.Incoming

import java.io.Serializable

object DalleLiaStatusBroadcast : Serializable {
    const val notificationName: String = "dalleLiaBroadcastStatus"
    const val customerBidStatus: String = "customerBidStatus"
    const val lot: String = "lot"
    const val maxAmount: String = "maxAmount"
}
