package app.auction.enter

import analytics3.TrackingUtil
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.search.data.Event

/**
 * Tracks how the user entered the auction set with setEvent: live or timed, and in which role.
 */
internal class DefaultEntryStep {
    enum class EntryType { LIVE, TAL }

    enum class EntryRole { VIEWER, BIDDER, PIN }

    private var event: Event? = null

    fun setEvent(event: Event) {
        this.event = event
    }

    fun trackEntry(type: EntryType, role: EntryRole) {
        if (TrackingUtil.isTestEnvironment()) {
            return
        }
        RBApp.getAnalyticsManager().trackEventBlock("enter_auction") {
            it["auction_type"] = type.name.lowercase()
            it["role"] = role.name.lowercase()
            it["sale_number"] = event?.saleNumber
        }
    }
}
