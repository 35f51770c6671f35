/*
 * Auction seen in search results, adding a URL and a start date to the inherited name and date.
 * getDate falls back to startDate when no date is set, and the constructors fill the inherited
 * fields directly.
 */
package com.landanor.RitchieBros.api.datamodel;

public class SearchResultAuction extends AbstractAuction {
    private String url;
    protected String startDate;

    public SearchResultAuction(){ }

    /**
     * A set date wins, e.g. date "2020" and startDate "2019" give "2020"; with date null it gives
     * startDate, which may also be null.
     */
    @Override
    public String getDate() {
        if (super.getDate() != null) {
            return super.getDate();
        } else {
            return startDate;
        }
    }

    public String getUrl() { return url; }

    /**
     * Both setters write the inherited fields, which have no setters of their own.
     */
    public void setAuctionDate(String date) {
        super.date = date;
    }

    public void setAuctionName(String name) {
        super.name = name;
    }

    public SearchResultAuction(String name, String date){
        super.name = name;
        super.date = date;
    }

    //constructor for getting a SearchResultAuction from a WatchlistAuction
    public SearchResultAuction(WatchlistAuction watchlistAuction){
        // Copies only name and date from the watchlist auction; url and startDate stay null.
        this(watchlistAuction.name, watchlistAuction.date);
    }
}
