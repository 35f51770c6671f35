/*
 * Screen contract for bidding: showing placed bids, history, counts, errors, warnings and dialogs,
 * plus supplying the data source and, through BidContextHolder, the bid context.
 */
package com.landanor.RitchieBros.taltss

import app.auction.priority.ErrorType2
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.ListingState

interface TalTssView : BidContextHolder {

    fun showBidPlaced(bidCount: Int, currentPrice: Int?, message: String)

    fun showBidConfirmation()

    fun showBidHistory(listBidLog: List<BidLog>)

    /**
     * Updates the listing state for the user
     * @param listingState The [ListingState]
     */
    fun updateListingState(listingState: ListingState)

    fun showBidCount(count: Int)

    fun showLotDetails(errorType: ErrorType2)

    fun showMessage(text: String?)

    fun showBidWarning(message: String)

    fun showBidError()

    fun isBidInProgress(): Boolean

    fun showBidderNumber(bidderNumber: String)

    fun showNewBid(bidLog: BidLog)

    /**
     * BidHistoryAdapter calls this whenever any of its rows is tapped.
     */
    fun onSubmitBid()

    /**
     * Nullable, so callers must handle a missing data source.
     */
    fun getDataSource(): TalTssBidDataSource?

    fun showBiddingDialog(title: String, duration: Int, isCancellable: Boolean, useReasonsAdapter: Boolean)

    fun showBiddingInterface()

    fun dismissBiddingInterface(textResId: Int = 2132017534, message: String = "warning")

    fun hideBidError()

}
