/*
 * Holds one auctionId's optional start and end values for storage.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Timestamp extends BaseModel {

    public long  auctionId;
    public Long start;
    public Long end;

}
