package com.landanor.RitchieBros.event;

import com.landanor.database.Auction;

/**
 * This event requests navigation to the given auction
 * */
public class NavigateToAuctionEvent extends BaseEvent {
    public Auction auction;

    /**
     * The auction is stored exactly as given, without checks.
     */
    public NavigateToAuctionEvent(Auction auction) {
        this.auction = auction;
    }
}
