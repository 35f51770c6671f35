/*
 * Extends BiddingController with dialog, confirmation-callback, bidder-number and retry
 * operations.
 */
package app.bidhistory

interface BiddingViewController : BiddingController {

    fun setConfirmationCallback(callback: (Boolean) -> Unit)

    fun showBiddingUi();

    fun dismissDialog()

    fun getBidderNumber(): String?

    fun retry()
}
