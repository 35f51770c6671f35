/*
 * Carries the full bid button state: enabled flag, ask amounts, caption and text, group and run
 * names, and quantity, selling type, unit and ask total. clearCachedState resets the flag and both
 * ask amounts so a reused instance shows no stale ask. Every other field keeps its value.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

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

    @SerializedName("quantity")
    public String quantity;

    @SerializedName("sellingType")
    public String sellingType;

    @SerializedName("unit")
    public String unit;

    @SerializedName("askTotal")
    public String askTotal;

    /**
     * Uses empty strings rather than null for the amounts, so string methods called on them still
     * work after a reset.
     */
    public void clearCachedState() {
        isEnabled = false;
        askAmount = "";
        rawAskAmount = "";
    }

}
