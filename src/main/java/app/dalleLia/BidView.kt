package app.dalleLia

import app.listing.ListItem2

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
  fun showErrors(errors: List<ListItem2>)

  /**
   * Checks if the error list has any errors
   */
  fun hasErrors(): Boolean
}
