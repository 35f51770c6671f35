package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

import p6.c_2;

/**
 * Contains the data given to bidder by online bidding service through C.A.L.L.SetBidButtonState
 * method.
 */
public class SetBidButtonState implements Serializable {

    public static final String notificationName = "SetBidButtonStateNotification";
    public static final String notificationInfo = "SetBidButtonStateInfo";

    public String bidText2;
    public String sessionId;
    public String eventId;
    public boolean isEnabled;
    public String ssm;

    public String state;

    public String askAmount;
    public String rawAskAmount;

    public String bidStatusCaption;   // Left, right side message header for bid status
    public String bidText;
    public String groupName;
    public String runName;

    @c_2("quantity")
    public String quantity;

    @c_2("sellingType")
    public String sellingType;

    @c_2("unit")
    public String unit;

    @c_2("askTotal")
    public String askTotal;

    /**
     * Resets only the enabled flag and the ask amounts; text, state and other fields keep their
     * values. Amounts become empty strings rather than null, so no null check is needed after a
     * clear.
     */
    public void clearCachedState() {
        isEnabled = false;
        askAmount = "";
        rawAskAmount = "";
    }

}
