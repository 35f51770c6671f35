package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.UpdateSSM method.
 */
public class UpdateSSM implements Serializable {

    public static final String notificationInfo = "updateSSMInfo";
    public static final String notificationName = "updateSSMNotification";
    /**
     * Carries only ssm and eventId. An ssm field also appears on CurrentLotChanged and the bid
     * button messages.
     */
    public String ssm;
    public String eventId;
}
