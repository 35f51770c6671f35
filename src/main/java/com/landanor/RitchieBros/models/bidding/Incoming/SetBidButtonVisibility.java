package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.SetBidButtonVisibility method.
 */
public class SetBidButtonVisibility implements Serializable {

    public static final String notificationName = "SetBidButtonVisibilityNotification";
    public static final String notificationInfo = "SetBidButtonVisibilityInfo";
    /**
     * False unless set. As a primitive it cannot show that the value was absent.
     */
    public boolean isVisible;
    public String sessionId;
    public String eventId;
}
