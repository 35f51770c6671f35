package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.SetAskPriceLabel method.
 */
public class SetAskPriceLabel implements Serializable {

    public static final String notificationName = "SetAskPriceLabelNotification";
    /**
     * Display and raw forms arrive as separate strings, and nothing here keeps them in step.
     */
    public String askPrice;
    public String sessionId;
    public String rawAskPrice;
    public String eventId;

}
