package com.landanor.RitchieBros.models.auctions.filter;

import com.landanor.database.Auction;

/**
 * A filter that can be switched on or off, whose state persists through save(), and that tests
 * each auction.
 */
public interface AuctionFilter {
    /**
     * Select the auction filter
     * @param selected true if the filter is selected
     */
    void withSelected(boolean selected);

    /**
     * Save filter state
     */
    void save();

    /**
     * Get filter selected value
     * @return true if the filter is selected
     */
    boolean isSelected();

    /**
     * Filter an auction
     * @param auction auction to be filtered
     * @return the filter result for the auction
     */
    boolean filter(Auction auction);
}
