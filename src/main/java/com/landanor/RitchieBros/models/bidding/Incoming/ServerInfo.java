package com.landanor.RitchieBros.models.bidding.Incoming;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.ServerInfo method.
 */
public class ServerInfo {

    /**
     * Not Serializable, unlike most messages here. Numeric fields are zero when unset.
     */
    public long serverTime;
    public String sessionId;
    public String eventId;
    public int networkLag;
    public long serverClientDiff;
}
