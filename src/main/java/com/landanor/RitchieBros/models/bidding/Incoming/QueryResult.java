package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;
import java.util.ArrayList;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.QueryResult method.
 */
public class QueryResult implements Serializable {

    public static final String notificationName = "queryResultNotification";
    public static final String notificationInfo = "queryResultInfo";
    /**
     * Not final, unlike the keys above, so it can be reassigned at run time.
     */
    public static String queryId = "queryId";
    /**
     * Same Inventory type as CurrentLotChanged, so equality of results follows runname.
     */
    public ArrayList<CurrentLotChanged.Inventory> result;

}
