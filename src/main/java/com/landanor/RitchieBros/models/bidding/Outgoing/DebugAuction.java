/*
 * Serializable message holding an ip, a locale and a ring count, plus constant callback and
 * notification names.
 */
package com.landanor.RitchieBros.models.bidding.Outgoing;

import java.io.Serializable;

public class DebugAuction  implements Serializable {
    public static final String callback = "enterDebugAuction";
    public static final String notificationName = "enterDebugAuctionNotification";
    public String ip;
    public String locale;
    public int ringCount;

    public DebugAuction(String ip, String locale, int ringCount)
    {
        this.ip =ip;
        this.locale = locale;
        this.ringCount=ringCount;
    }


}
