package com.landanor.RitchieBros.models.bidding.Incoming;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.ConnectionStatus method.
 */
public class ConnectionStatus {
    /**
     * False unless set, so a missing value reads as disconnected.
     */
    public boolean connected;
}
