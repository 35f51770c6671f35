/*
 * Serializable outgoing bidding message carrying a session, facility, lot number and checked flag,
 * with constant names for its notification, callback and info key.
 */
package com.landanor.RitchieBros.models.bidding.Outgoing;

import java.io.Serializable;

public class ChoiceSelectionChanged implements Serializable{
    public static final String notificationName = "choiceSelectionChangedNotification";
    public static final String callback= "choiceSelectionChanged";
    public static final String notificationInfo= "choiceSelectionChangedInfo";

    public String facilityId;
    public String sessionId;
    public String lotNumber;
    public boolean checked;

    /**
     * Arguments arrive session first, then facility, unlike the field order; both are Strings, so
     * swapping them still compiles.
     */
    public ChoiceSelectionChanged(String sessionId, String facilityId, String lotNumber, boolean checked) {
        this.sessionId = sessionId;
        this.facilityId = facilityId;
        this.lotNumber = lotNumber;
        this.checked = checked;
    }


}
