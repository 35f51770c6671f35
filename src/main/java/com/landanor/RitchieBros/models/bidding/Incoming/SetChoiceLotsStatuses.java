/*
 * Carries lot status changes for an event. Separate string lists name the lots to enable, disable,
 * check and uncheck, and a map gives lot statuses.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.SetChoiceLotsStatuses method.
 */
public class SetChoiceLotsStatuses implements Serializable {

    public static final String notificationName = "SetChoiceLotsStatusesNotification";
    public static final String notificationInfo = "SetChoiceLotsStatusesInfo";
    public ArrayList<String> disableLots;
    public ArrayList<String> lotsChecked;
    public ArrayList<String> enableLots;
    public String sessionId;
    public ArrayList<String> lotsUnChecked;
    public String eventId;
    /**
     * A LinkedHashMap, so iteration returns statuses in insertion order.
     */
    public LinkedHashMap<String, String> lotsStatus;

}
