/*
 * Defines the view contract for the bidding screen. It covers loading and progress display, latest
 * bids and bid history, bid state and errors, the DaltaNorViewModel holding the selected bid, and
 * enabling or closing bidding. It extends BidContextProvider, so every implementer also supplies
 * the BidContext.
 */
package app.bidhistory

import androidx.recyclerview.widget.RecyclerView
import app.auction.priority.ErrorType2
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.marketplace.models.LatestBid
import com.landanor.RitchieBros.marketplace.models.ListingEventState

interface BiddingInterface   : BidContextProvider {

    fun showLoading()
    fun hideLoading()

    /**
     * When called without arguments, it uses the generic try-again message and the "warning" type.
     */
    fun dismissBiddingInterface(resId: Int = R.string.something_wrong_try_again, type: String = "warning")
    fun showLatestBids(latestBidList: List<LatestBid>, talBidCount: Int)
    fun showLatestBid(talBid: LatestBid, talBidCount: Int)

    fun onBidSuccess()
    fun showBidState(bidState: ErrorType2)

    fun showBidderNumber(biddingNumber: String)
    fun showError(error: String)

    /**
     * The message defaults to empty.
     */
    fun showPlaceBidError(errorMsg: String = "")

    fun showProgress(toInt: Int)
    fun showBidHistory()
    fun updateBidState(
        bidderNumber: String,
        participateState: Int,
        hasProgressBar: Boolean,
        closing: Boolean
    )

    fun getDaltaNorViewModel(): DaltaNorViewModel?
    fun refreshBidInfo()

    fun showListingEvent(event: ListingEventState)

    fun isBiddingEnabled(): Boolean

    fun closeBidding()

    fun setBiddingEnabled(enabled: Boolean)

    fun showBidPicker()

    fun setPlaceBidText(text: String)

    fun getBidSelectionRecyclerView(): RecyclerView?

}
