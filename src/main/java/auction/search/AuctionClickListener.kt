/*
 * Callbacks for taps on an auction list item or the header.
 */
package auction.search

import events.EventListItem

interface AuctionClickListener {
    fun onAuctionClicked(item: EventListItem)
    fun onHeaderClicked()
}
