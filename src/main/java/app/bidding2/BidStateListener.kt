/*
 * Receives the current CustomerBidInfo each time a BidStateStore notifies its listeners.
 */
package app.bidding2

interface BidStateListener {
    fun onBidStateChanged(bidState: CustomerBidInfo)
}
