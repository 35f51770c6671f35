package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.Ring method.
 */
public class Ring implements Serializable {

    public static final String notificationInfo = "RingInfo";
    public static final String attendRingTrigger = "attendRing";

    public String eventId;

    // info provided by burmng
    public int ringNumber;
    public int saleNumber;
    public int dayOfSale;
    public int lotRangeStart;
    public int lotRangeEnd;
    public String lotDisplay;
    public String attendUrl;
    public String startUtc;
    public boolean ringCompleted;


    /**
     * Equality and hash use ringNumber only, so a set keeps one Ring per number and ignores a
     * later add for the same ring.
     */
    @Override
    public boolean equals ( Object o ) {
        return o != null && o instanceof Ring && ringNumber == ((Ring) o).ringNumber;
    }

    @Override
    public int hashCode () {
        return ringNumber;
    }

    }
