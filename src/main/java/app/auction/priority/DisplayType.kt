package app.auction.priority

/**
 * The "type" of display that should be shown in the priority bidding section
 * for the current bid status and priority bidding status.
 */
enum class DisplayType {
    /**
     * Non-bid-placed states fall back to this when increments are null or empty.
     */
    None,       //Display nothing
    BidPlaced,  //Display the section for a bid that was already placed
    Bid         //Display the bid section
}
