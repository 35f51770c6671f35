/*
 * Lists the kinds of bidding events and pairs each constant with the camel-case string held in
 * eventName; the enum has no behaviour beyond carrying that string.
 */
package app.bidding

/**
 * eventName is not the constant's name() string, so code matching an incoming name must compare
 * against eventName; for example, RING_INFO_UPDATE carries "ringsInfoUpdate".
 */
enum class BiddingEventType(val eventName: String) {
    CONNECTION_STATUS("connectionStatus"),
    PHOTO_OVER_RIDE("photoOverRide"),
    RING_INFO_UPDATE("ringsInfoUpdate"),
    INVENTORY_RELOAD("inventoryReload"),
    ATTEND("attend"),
    SERVER_RESPONSE_INFO("serverResponseInfo"),
    UPDATE_CREDIT("updateCredit"),
    CURRENT_LOT_CHANGED("currentLotChanged"),
    SET_BID_BUTTON_STATE("setBidButtonState"),
    SET_BID_BUTTON_ENABLED("setBidButtonEnabled"),
    SET_BID_BUTTON_VISIBILITY("setBidButtonVisibility"),
    SET_ASK_PRICE_LABEL("setAskPriceLabel"),
    UPDATE_SSM("updateSSM"),
    AUCTIONEER_MESSAGE("auctioneerMessage"),
    AUCTIONEER_NAME("auctioneerName"),
    SET_CHOICE_LOTS_STATE("setChoiceLotsState"),
    SET_CHOICE_LOTS_STATUSES("setChoiceLotsStatuses"),
    HIGH_BIDDER("highBidder"),
    SESSION_STATUS("sessionStatus"),
    SHOW_DIALOG("showDialog"),
    SOLD_AMOUNT("soldAmount"),
    DEALER_DISMANTLER("dealerDismantler"),
    QUERY_RESULT("queryResult")
}
