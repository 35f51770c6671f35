package app.dalleLia

/**
 * The item type for bidding.
 *
 */
enum class BidItemType {
  /**
   * Declaration order fixes ordinals: PBItem is 0, TALItem is 1.
   */
  PBItem,

  TALItem
}
