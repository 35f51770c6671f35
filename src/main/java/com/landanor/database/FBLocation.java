/*
 * Saves a location row, then copies its locationId into its map data and saves that as well.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FBLocation extends BaseModel {

    public String locationId;
    public String title;
    public LocationMapData map;

    @Override
    public void save() {
        super.save();
        map.locationId = locationId;
        map.save();
    }
}
