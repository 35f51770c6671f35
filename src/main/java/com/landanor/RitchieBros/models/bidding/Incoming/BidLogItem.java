/*
 * Holds one bid log entry, keeping the bid date both as a number and as text.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

public class BidLogItem {
    public String bidAmount;
    public long bidDate;
    public String bidDateString;
    public String bidderName;

}
