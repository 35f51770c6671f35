package com.landanor.RitchieBros.models.bidding.Incoming;

/**
 * Centralized place for the message used by the photos over ride check box from the Burmng service.
 */

public class PhotoOverRide {

    /**
     * Not final, so it is not a compile-time constant and cannot be a switch case label.
     */
    public static String notificationName = "photoOverRideNotification";
    public String eventId;
    public String sessionId;
    /**
     * Boxed Boolean, so it is null when unset, and unboxing it then throws.
     */
    public Boolean overRideImage;
}
