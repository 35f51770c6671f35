/*
 * Holds the bidding controls' UI state as mutable public fields; the defaults start with bidding
 * suspended, the bid button disabled and no high bidder.
 */
package com.landanor.RitchieBros.models.bidding;

public class BiddingControlState {

    public boolean biddingLimitExceeded = false;

    public boolean hasWon = false;
    public boolean biddingSuspended = true;
    public boolean bidButtonEnabled = false;
    public CharSequence bidButtonTitle = "Waiting for Ask Price...";

    public String bidStatusTitle = "";
    public String highBidder = "";
    public String highBidderTitle = "No High Bid";

    public boolean hasLoaded = false;
}
