/*
 * Carries a bid button enabled flag with its button text and its session, event and ssm strings.
 * isBidTextEmpty treats a null message, a null bidText2 and an empty bidText2 alike as empty.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.SetBidButtonEnabled method.
 */
public class SetBidButtonEnabled implements Serializable {

    public static final String notificationName = "SetBidButtonEnabledNotification";
    @SerializedName("bidText2")
    public String bidText2;

    public boolean isEnabled;
    public String sessionId;
    public String eventId;

    public String ssm;

    /**
     * Static so it can be called on a possibly null message. Whitespace-only text such as " "
     * counts as not empty.
     */
    public static boolean isBidTextEmpty(SetBidButtonEnabled message) {
        if (message == null || message.bidText2 == null) {
            return true;
        }

        return message.bidText2.isEmpty();
    }
}
