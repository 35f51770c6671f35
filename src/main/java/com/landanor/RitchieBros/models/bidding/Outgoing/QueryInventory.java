/*
 * Serializable inventory query message: each instance gets a random UUID as its queryId and joins
 * the event and lot ids into one query string.
 */
package com.landanor.RitchieBros.models.bidding.Outgoing;

import java.io.Serializable;
import java.util.UUID;

public class QueryInventory implements Serializable{

    public static final String triggerName="queryInventory";
    public static final String notificationName="queryInventoryNotification";
    public static final String notificationInfo="queryInventoryInfo";

    public String queryId;
    public String sessionId;
    public QueryInventory(String sessionId, String eventId, String lotId){
        queryId = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        // Example: eventId "E1" and lotId "7" give query "E1:7"; a null id becomes the text
        // "null".
        this.query = eventId +":"+ lotId;
    }
    public String query;

}
