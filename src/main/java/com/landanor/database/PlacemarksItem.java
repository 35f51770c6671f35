/*
 * Model of a map placemark persisted through DBFlow, with helpers that turn its coordinate list
 * into a map position and sort placemarks.
 */
package com.landanor.database;

import com.google.android.gms.maps.model.LatLng;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class PlacemarksItem extends BaseModel implements Comparable<PlacemarksItem>{

    public String locationId;

    public String eventId;

    public String name;

    public String nameKey;

    public String key;

    public String icon;

    public String color;

    public String description;

    public String descriptionKey;

    public double minZoomLevel;

    public double maxZoomLevel;

    public List<Double> coordinates;

    public int priority;

    /**
     * With coordinates [10.5, 59.9] this returns latitude 59.9 and longitude 10.5. A null list, or
     * one with fewer than two values, gives null.
     */
    public LatLng getLatLng() {
        // coordinates are stored as [longitude, latitude]
        if (coordinates != null && coordinates.size() > 1) {
            return new LatLng(coordinates.get(1), coordinates.get(0));
        }
        return null;
    }

    @Override
    public int compareTo(PlacemarksItem o) {
        // Sorts by ascending priority first, so priority 1 comes before 2. Equal priorities fall
        // back to the natural string order of name.
        if (priority < o.priority ) return -1;
        if (priority > o.priority ) return 1;

        return name.compareTo(o.name);
    }

}
