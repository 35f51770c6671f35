package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.RingInfoUpdate method.
 */
public class RingInfoUpdate implements Serializable {

    /**
     * Both keys use the plural "Rings", unlike the class name, so match the strings exactly.
     */
    public static final String notificationInfo = "RingsInfoUpdateNotificationInfo";
    public static final String notificationName = "RingsInfoUpdateNotification";
    public String sessionId;
    public String runname;
    public String short_desc;
    public String eventId;
    public String headerNameLot;
}
