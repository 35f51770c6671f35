/*
 * Carries one attend payload for an event as public fields, with a nested list of currency
 * conversions and a language map. The raw userRole string becomes a typed value through
 * UserRole.toUserRole. There, null maps to NOT_SET and text that matches no role maps to UNKNOWN.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.Attend method.
 */
public class Attend implements Serializable {

    public static final String notificationInfo = "AttendInfo";
    public String eventId;
    public String attendee;
    public String rawRemCredLimit;
    public String remainingCredLimit;
    @Deprecated
    public String purchasePageLink;     // no longer supported, use purchasePageLink2
    public String purchasePageLink2;
    public String currencySymbol;
    public ArrayList<CurrencyConversion> currencyConversions;
    public String userRole;

    public enum UserRole {
        BIDDER("bidder"), USER("viewer"), UNKNOWN("unknown"), NOT_SET("");
        public final String role;

        UserRole(String role) {
            this.role = role;
        }

        /**
         * Matching is exact and case-sensitive. For example, "viewer" gives USER and "Bidder"
         * gives UNKNOWN. The empty string gives NOT_SET, because that is NOT_SET's role text.
         */
        public static UserRole toUserRole(final String role) {
            if (role == null) {
                return UserRole.NOT_SET;
            }

            for (UserRole userRole : values()) {
                if (userRole.role.equals(role)) {
                    return userRole;
                }
            }


            return UserRole.UNKNOWN;
        }
    }

    /**
     * Inner, non-static class, so each instance holds a reference to an enclosing Attend. Every
     * value, including rate, is kept as a string.
     */
    public class CurrencyConversion implements Serializable {
        public String country;
        public String symbol;
        public String rate;
        public String mask;
    }

    public String saleLocation;
    public String sessionId;
    public String currentLanguage;
    public String version;
    public HashMap<String, String> langMap;
    public String currentLimit;
    public String saleTitle;
    public String totalPurchases;

    public String facilityId;


    public String rtmpUrl;
    public String rtmpName;


    /**
     * Object.equals runs first, so a match needs the very same instance. Only after that is
     * eventId compared.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) &&
                ((Attend) o).eventId.equals(eventId);
    }
}
