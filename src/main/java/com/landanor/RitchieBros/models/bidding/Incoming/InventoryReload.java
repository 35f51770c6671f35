package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.InventoryReload method.
 */
public class InventoryReload implements Serializable {

    /**
     * Same value as QueryResult.notificationName, so the name alone cannot tell the two messages
     * apart.
     */
    public static final String notificationName = "queryResultNotification";
    public String facilityId;
    public String eventId;
}
