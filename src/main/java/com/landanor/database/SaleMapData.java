/*
 * Adds platform flags and a lot map to the inherited location map fields.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map data of a sale, including the locations of its lots.
 */
public class SaleMapData extends LocationMapData{


    public boolean iOSEnabled;

    public boolean androidEnabled;

    public HashMap<String,LotLocation> lots;


    /**
     * When lots is set, returns a new list of the map's values; otherwise it queries LotLocation
     * rows with this object's eventId.
     */
    public List<LotLocation> getLots() {
        if (lots != null) {
            return new ArrayList<>(lots.values());
        }

        return new Select()
                .from(LotLocation.class)
                .where(LotLocation_Table.eventId.eq(eventId))
                .queryList();
    }
}
