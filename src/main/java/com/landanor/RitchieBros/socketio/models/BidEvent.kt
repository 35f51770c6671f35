/*
 * Wraps a bid for a listing and derives display text and rejection flags from the bid's reject
 * code.
 */
package com.landanor.RitchieBros.socketio.models

import com.landanor.RitchieBros.util.isNullOrBlank
import java.util.Locale

class BidEvent {
    var listingId = ""
    var bid = Bid()

    // Formatted reject code : e.g. LISTING_TIME_ENDED ==> listing time ended
    val formattedRejectCode: String get() = bid.rejectCode.replace("_", " ").lowercase(Locale.getDefault())
    /**
     * Only LISTING_TIME_ENDED is hidden; every other code counts as displayable.
     */
    val isRejectCodeDisplayable: Boolean get() { return bid.rejectCode != "LISTING_TIME_ENDED" }
    val isNotRejected: Boolean get() { return bid.rejectCode.isNullOrBlank() }

}
