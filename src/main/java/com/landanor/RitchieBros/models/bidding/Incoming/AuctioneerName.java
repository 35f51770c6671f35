package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through AuctioneerName method.
 */
public class AuctioneerName implements Serializable {

    public String eventId;

    public String auctioneerName;

    public String getEventId() {
        return eventId;
    }

    public String getAuctioneerName() {
        return auctioneerName;
    }
}
