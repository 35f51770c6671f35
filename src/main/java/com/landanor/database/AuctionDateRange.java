/*
 * Persisted start and end dates of one auction, keyed by its auction id.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class AuctionDateRange extends BaseModel {
    public long auctionId;

    public Date start;

    public Date end;
}
