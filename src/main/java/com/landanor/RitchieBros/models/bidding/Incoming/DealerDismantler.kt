/*
 * Serializable payload of event, session and lot IDs with a flag to disable those lots, plus its
 * notification name and info key.
 */
package com.landanor.RitchieBros.models.bidding.Incoming

import java.io.Serializable

class DealerDismantler(val disableLots: Boolean,
                       val eventId: String,
                       val lots: ArrayList<String>,
                       val sessionId: String) : Serializable {
    companion object {
        const val notificationName: String = "DealerDismantlerNotification"
        const val notificationInfo: String = "DealerDismantlerInfo"
    }
}
