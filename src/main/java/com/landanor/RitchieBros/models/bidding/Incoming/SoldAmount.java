package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 * Stores the items sent to us by the C.A.L.L.SoldAmount method from the burmng service.
 * create a centralized location for the following variables:
 * name of the message sent to bidding activity
 * the item sent to the bidding activity
 */
public class SoldAmount implements Serializable {

    /**
     * Not final, like notificiationInfo below, so neither is a compile-time constant.
     */
    public static String notificationName = "soldAmountNotification";
    public String sessionId;
    /**
     * Raw and display forms come as separate strings, with no link enforced here.
     */
    public String rawSoldAmount;
    public String soldAmount;
    public String rawSoldTotal;
    public String soldTotal;
    public String eventId;
    public static String notificiationInfo = "soldAmountInfo";
}
