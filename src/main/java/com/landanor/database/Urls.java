/*
 * Holds an auctionId's home, search and catalog strings, plus a brochures array.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Urls extends BaseModel{

    public long auctionId;
    public String home;
    public String search;
    public String catalog;
    public String brochures[];

}
