/*
 * Holds the mutable display state of a bid button: whether it is shown, enabled and loading, what
 * text it uses, and which bidding state it reflects.
 */
package app.auction.priority

/**
 * Every field has a default, so a bare instance is a hidden, disabled, idle button with no amount
 * or currency.
 */
class BidButtonState(
    var enabled: Boolean = false,
    var buttonAction: ButtonAction = ButtonAction.Hide
) {
    var visible: Boolean = false
    var currencyCode: String? = null
    var bidIndex: Int = 0
    var maxBidLength: Int = 0
    var lastBidTime: Long? = null
    var bidCount: Int = 0
    /**
     * buttonLabelKey and hintTextRes are vals, so they are the same for every instance.
     */
    var bidAmountText: String = ""
    var loading: Boolean = false
    val buttonLabelKey: String = "item.details.tal.bid"

    // String resource ids
    var buttonTextRes: Int = 2132017681
    var titleRes: Int = 2132018033
    val hintTextRes: Int = 2132017342

    var bidPrompt: String? = null
    var isPaused: Boolean = false
    var statusText: String? = null
    var hasBidHistory: Boolean = false
    var showWatchButton: Boolean = false
    var canWatch: Boolean = false
    var canBid: Boolean = false
    var showBidButton: Boolean = false
    /**
     * Starts as NotBiddable, in line with canBid and showBidButton starting false.
     */
    var biddingState: BiddingState = BiddingState.NotBiddable
}
