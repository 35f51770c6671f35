package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.UpdateCredit method.
 */
public class UpdateCredit implements Serializable {

    public static final String notificationInfo = "UpdateCreditInfo";
    public static final String notificationName = "UpdateCreditNotification";
    /**
     * No eventId, unlike most messages. These four fields mirror the credit fields on Attend.
     */
    public String attendee;
    public String rawRemCredLimit;
    public String remainingCredLimit;
    public String totalPurchases;

}
