/*
 * Serializable payload of event, session, run name, reason and a clear flag, plus its notification
 * name and info key.
 */
package com.landanor.RitchieBros.models.bidding.Incoming

import java.io.Serializable

class PersistentRapidBid(val eventId: String, val sessionId: String, val runname: String, val reason: String, val clear: Boolean) : Serializable {
    companion object {
        const val notificationName: String = "PersistentBidNotification"
        const val notificationInfo: String = "PersistentBidInfo"
    }
}
