package app.dalleLia

/**
 * The types of error for placing a bid.
 *
 */
enum class PlaceBidErrorType {
  /** Bid status warning error.  */
  BidStatusWarning,

  /** Bid status error.  */
  BidStatusError,

  /** Bid count error.  */
  BidCount,

  /** Set the minimum bid.  */
  SetMinimumBid,

  /** Set the selected bid as the minimum bid.  */
  SetSelectedBidAsMinimumBid,

  /** Deselect the bid.  */
  DeselectBid,

  /**
   * Ordinals follow declaration order, so inserting a constant before this one shifts its ordinal
   * and all later ones.
   */
  ResetSlider,

  /** Invalid increment error.  */
  InvalidIncrement,

  /** Bid rejected error.  */
  BidRejectedAnalytics
}
