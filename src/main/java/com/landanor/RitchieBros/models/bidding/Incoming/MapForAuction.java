/*
 * Holds an auction name, auction id and tab id behind plain getters and setters. MapForEquipment
 * extends it, so one object carries both auction and equipment data.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

/**
 * Object created as a shell from which MapForEquipment inherits.
 */
public class MapForAuction {

    private String auctionName;
    private String auctionId;
    private String tabId;

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

}
