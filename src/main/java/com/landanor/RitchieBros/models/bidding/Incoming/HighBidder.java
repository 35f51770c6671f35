package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.HighBidder method.
 */
public class HighBidder implements Serializable {

    public static final String notificationInfo = "HighBidderInfo";
    public static final String notificationName = "HighBidderNotification";
    /**
     * All bid data, including eventId, sits inside message rather than on this object.
     */
    public HighBidderMessage message;


    /**
     * Inner class, so it needs an enclosing HighBidder.
     */
    public class HighBidderMessage implements Serializable {
        public String highBidder;
        public String highBidderLocation;
        public String currentBid;
        public String eventId;
        public String auctionCurrency;

    }


}
