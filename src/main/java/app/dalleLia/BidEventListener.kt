package app.dalleLia

import app.listing.ItemSource

/**
 * A listener to listen to a bidding event.
 *
 */
fun interface BidEventListener {

  /**
   * A bidding event occurred.
   *
   * @param source the [ItemSource] of the event.
   */
  fun onBidEvent(source: ItemSource)
}
