package app.auction.priority

import app.auction2.BidStatus

/**
 * Presentation state of the priority bidding section, holding resource ids and lookup keys
 */
class DalleLiaDisplayState(
    val displayType: DisplayType,
    var titleRes: Int = 0,
    var isButtonEnabled: Boolean = false,
    buttonAction: ButtonAction = ButtonAction.Hide
) {

    /**
     * Stays NeverBid except in bid-placed states, where createBidDisplayState sets it.
     */
    var bidStatus = BidStatus.NeverBid

    var buttonStyle = ButtonStyle.Primary

    var iconKey = ""

    /**
     * Replaced only by the in-cart label or the live button.
     */
    var labelKey = "item.details.pbstatus.0"

    var iconRes: Int = 0
    var highBidderName: String? = null
    var buttonLabelRes: Int = 0
    var subtitleRes: Int = 0
    var subtitle: String? = null

    var buttonText: String = ""

    /**
     * The action that is associated with the button
     */
    var buttonAction = buttonAction
}
