package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through AuctioneerMessage method.
 */
public class AuctioneerMessage implements Serializable {

    /**
     * Only a notification name is defined here, with no info key, unlike most messages.
     */
    public static final String notificationName = "AuctioneerMessageNotification";
    public String eventId;

    public String message;
}
