/*
 * Carries a session health update: a state string, a message and an event id. String constants
 * name the values that state can be compared against, alongside the notification name, object key
 * and info key.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.SessionStatus method.
 */
public class SessionStatus implements Serializable {

    public static final String notificationName = "SessionHealthNotification";
    public static final String notificationObject = "sessionStatus";
    public static final String notificationInfo = "SessionHealthInfo";
    // session state values
    public static final String BidRejected = "bidRejected";
    public static final String Suspended = "biddingSuspended";
    public static final String OnsiteOnlyAuction = "auctionPaused";
    public static final String WonByOtherBidder = "wonByOtherBidder";
    public static final String BidPending = "bidPending";
    public static final String Outbid = "outbid";
    public static final String WinningBidder = "winningBidder";
    public static final String HighBidder = "highBidder";
    public static final String AuctionBackedUp = "auctionBackedUp";

    public static final String OfferOpened = "offerMoreItems";
    /**
     * Constant names differ from their values here and in OnsiteOnlyAuction ("auctionPaused").
     * Comparisons against state must therefore use the values, not the constant names.
     */
    public static final String Reset = "newItemState";
    public static final String BiddingActive = "";
    public String message;
    public String state;
    public String eventId;

}
