package app.auction.priority

/**
 * The action that should happen when the button is clicked
 */
enum class ButtonAction {
    FirstTimeBid,
    UpdateHighBid,
    UpdateOutbid,
    CalveLix,
    ViewPurchases,
    LogIn,
    None,
    /**
     * Default action of a new display state; a hidden button is also always disabled in bid-placed
     * states.
     */
    Hide
}
