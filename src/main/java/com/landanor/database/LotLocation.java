/*
 * Holds one lot's position together with its equipment, event and descriptive text. Its public
 * fields are the ones LotLocation_Adapter reads and writes, while the private fields are reached
 * only through getters and setters. getPosition turns the stored latitude and longitude into a
 * Google Maps LatLng, and getSnippet and getTitle always return null.
 */
package com.landanor.database;

import com.google.android.gms.maps.model.LatLng;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class LotLocation extends BaseModel {

    public String equipmentName;
    private long altitude;
    private long created;
    private String createdString;
    public String description;
    public String eventId;
    public long equipmentId;
    private Object horizontalAccuracy;
    public String lot;
    public double latitude;
    public double longitude;
    private long modified;
    private String modifiedString;
    public String name;
    private String subcategory;

    public long getAltitude() {
        return altitude;
    }

    public long getCreated() {
        return created;
    }

    public String getCreatedString() {
        return createdString;
    }

    public String getEventId() {
        return eventId;
    }

    public Object getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public String getLot() {
        // Returns the text form of the field rather than the field reference itself.
        return String.valueOf(lot);
    }

    public long getModified() {
        return modified;
    }

    public String getModifiedString() {
        return modifiedString;
    }

    public LatLng getPosition() {
        // Each call builds a new LatLng. LatLng clamps latitude to -90..90 and wraps longitude
        // into -180..180, so a stored longitude of 190 comes back as -170.
        return new LatLng(latitude, longitude );
    }

    public String getSnippet() {
        return null;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getTitle() {
        return null;
    }

    public void setAltitude(long altitude) {
        this.altitude = altitude;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCreatedString(String createdString) {
        this.createdString = createdString;
    }

    public void setEventId(Object eventId) {
        // Accepts any object and stores its text form, so a numeric 42 becomes "42"; this keeps
        // eventId a String for its TEXT column.
        this.eventId =  String.valueOf(eventId);
    }

    public void setHorizontalAccuracy(Object horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public void setLot(Object lot) {
        // Applies the same conversion to lot, which is the table's primary key, so inputs with the
        // same text form, such as 7 and "7", refer to the same row.
        this.lot = String.valueOf(lot);
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setModifiedString(String modifiedString) {
        this.modifiedString = modifiedString;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }
}
