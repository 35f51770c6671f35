/*
 * Auction details for a watched item: a nullable end date in epoch milliseconds, which WatchItem
 * turns into a Date, a nullable start date, and an int sale number that defaults to 0. The nested
 * static Builder sets the inherited name directly and the other fields through package-private
 * static assign helpers. build returns the same instance that the setters mutated.
 */
package com.landanor.RitchieBros.api.datamodel;

public class WatchlistAuction extends AbstractAuction {
    private Long endDate;
    private Long startDate;
    private int saleNo;
    private String saleCurrency;

    public int getSaleNo() {
        return saleNo;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setSaleNo(int saleNo) {
        this.saleNo = saleNo;
    }

    /**
     * Package-private writers that let Builder set the private fields; setStartDate and setSaleNo
     * offer public paths to two of them.
     */
    static void assignEndDate(WatchlistAuction auction, Long endDate) {
        auction.endDate = endDate;
    }

    static void assignStartDate(WatchlistAuction auction, Long startDate) {
        auction.startDate = startDate;
    }

    static void assignSaleNo(WatchlistAuction auction, int saleNo) {
        auction.saleNo = saleNo;
    }

    public static class Builder {
        private WatchlistAuction watchlistAuction;

        public Builder() {
            watchlistAuction = new WatchlistAuction();
        }

        /**
         * No copy is made, so setter calls after build still change the returned auction.
         */
        public WatchlistAuction build() {
            return watchlistAuction;
        }

        public Builder setName(String name) {
            watchlistAuction.name = name;
            return this;
        }

        public Builder setEndDate(Long endDate) {
            assignEndDate(watchlistAuction, endDate);
            return this;
        }

        public Builder setSaleNo(int saleNo) {
            assignSaleNo(watchlistAuction, saleNo);
            return this;
        }

        public Builder setStartDate(Long startDate) {
            assignStartDate(watchlistAuction, startDate);
            return this;
        }
    }
}
