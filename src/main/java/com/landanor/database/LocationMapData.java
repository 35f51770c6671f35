/*
 * Holds a location's map data: the centre coordinate, initial zoom, title, and its overlays and
 * placemarks keyed by string. The two getters return the in-memory maps when present and otherwise
 * load matching rows from the database. save() copies this object's ids onto the child items
 * before saving itself.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationMapData extends BaseModel {

    public List<Double> centreCoordinate;

    public HashMap<String, GroundOverlaysItem> groundOverlays;

    public HashMap<String, PlacemarksItem> placemarks;

    public float initialZoomLevel;

    public String title;

    public String locationId;
    public String eventId;

    public List<GroundOverlaysItem> getGroundOverlays() {
        if (this.groundOverlays != null) {
            // Builds a new list from the map's values, in HashMap order, which is unspecified;
            // changing the list does not change the map.
            return new ArrayList<>(this.groundOverlays.values());
        }
        // Rows must match locationId, and also eventId when one is set, so overlays stored under
        // other locations of the same event are left out.
        Where<GroundOverlaysItem> where = new Select().from(GroundOverlaysItem.class).where(GroundOverlaysItem_Table.locationId.eq(this.locationId));

        // With no eventId, rows of any event that share the locationId are returned.
        if (this.eventId != null) {
            where.and(GroundOverlaysItem_Table.eventId.eq(this.eventId));
        }
        return where.queryList();
    }

    public List<PlacemarksItem> getPlacemarks() {
        if (this.placemarks != null) {
            // Copies the map's values the same way getGroundOverlays does, in unspecified order.
            return new ArrayList<>(this.placemarks.values());
        } else {
            // This uses the same match of locationId and eventId as getGroundOverlays.
            Where<PlacemarksItem> where = new Select().from(PlacemarksItem.class).where(PlacemarksItem_Table.locationId.eq(this.locationId));

            if (this.eventId != null) {
                where.and(PlacemarksItem_Table.eventId.eq(this.eventId));
            }
            return where.queryList();
        }
    }

    @Override
    public void save() {

        // Each placemark also gets its own map key written into its key field.
        if (this.placemarks != null) {
            for (String key : this.placemarks.keySet()) {
                PlacemarksItem item = this.placemarks.get(key);
                item.locationId = this.locationId;
                item.eventId = this.eventId;
                item.key = key;
            }
        }

        if (this.groundOverlays != null) {
            for (GroundOverlaysItem item : this.groundOverlays.values()) {
                item.locationId = this.locationId;
                item.eventId = this.eventId;
            }
        }
        // Runs after the items are stamped. The items are only changed in memory here, and this
        // call is the one database write in the method.
        super.save();
    }
}
