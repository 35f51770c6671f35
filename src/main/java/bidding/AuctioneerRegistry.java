/*
 * Holds a string-keyed map of AuctioneerName values, empty at first. The getter returns the live
 * map, so callers fill and change it.
 */
package bidding;

import com.landanor.RitchieBros.models.bidding.Incoming.AuctioneerName;

import java.util.HashMap;
import java.util.Map;

public class AuctioneerRegistry {
    private Map<String, AuctioneerName> auctioneers = new HashMap<>();

    public Map<String, AuctioneerName> getAuctioneers() { return auctioneers; }
}
