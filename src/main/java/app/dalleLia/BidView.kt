package app.dalleLia

import app.listing.ListingItem

/**
 * View interface for place bid flow
 *
 */
interface BidView : BaseBidView, ResultListView {
  /**
   * Shows a bid is successfully placed.
   */
  fun showBidPlaced()

  /**
   * Shows a bid is rejected.
   */
  fun showBidRejected()

  /**
   * Shows the given errors.
   *
   * @param errors The list of errors
   */
  fun showErrors(errors: List<ListingItem>)

  /**
   * Checks if the error list has any errors
   */
  fun hasErrors(): Boolean
}
