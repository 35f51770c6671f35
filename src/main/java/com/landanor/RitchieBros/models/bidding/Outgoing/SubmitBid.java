/*
 * Serializable bid submission message holding session, facility, run, group and ssm strings, with
 * constant notification and callback names; the constructor copies each argument into the
 * same-named public field.
 */
package com.landanor.RitchieBros.models.bidding.Outgoing;

import java.io.Serializable;

public class SubmitBid implements Serializable{

    public static final String notificationName = "submitBidNotification";
    public static final String callback= "submitBid";

    public String sessionId;
    public String facilityId;
    public String runName;
    public String groupName;
    public String ssm;

    public SubmitBid(String sessionId, String facilityId, String runName, String groupName, String ssm) {
        this.sessionId = sessionId;
        this.facilityId = facilityId;
        this.runName = runName;
        this.groupName = groupName;
        this.ssm = ssm;
    }
}
