/*
 * Lists the states a listing's bidding can be in, paused variants included.
 */
package app.auction.priority

enum class BiddingState {
    NotBiddable,
    Biddable,
    HighBid,
    Outbid,
    Lost,
    Won,
    Paused,
    PausedHighBid,
    PausedOutBid
}
