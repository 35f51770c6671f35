/*
 * Stores one ground overlay: its four bounding edges, zoom range, layer order, image path, and the
 * event and location it belongs to.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class GroundOverlaysItem extends BaseModel {
    public double east;
    public double maxZoomLevel;
    public double minZoomLevel;
    public double north;
    public String name;
    public double south;
    public float zIndex;
    public double west;
    public String androidImagePath;
    public String eventId;
    String locationId;
}
