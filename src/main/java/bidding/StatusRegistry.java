/*
 * Keeps a string-to-string map, exposed live through its getter, plus a static status check.
 */
package bidding;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StatusRegistry {
    private Map<String, String> messages = new HashMap<>();

    /**
     * Exact, case-sensitive match. StringUtils.equals returns false for null instead of throwing.
     */
    public static boolean isBiddingInactive(String bidStatus) {
        return StringUtils.equals(bidStatus, "Bidding Inactive");
    }

    // Getter
    public Map<String, String> getMessages() { return messages; }
}
