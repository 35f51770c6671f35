/*
 * Wraps a list of odometer strings, serialized under the JSON key "odometer". NULL_VALUE is one
 * shared instance whose list is null, standing for an empty search.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OdometerSearch {

    /**
     * Shared by all users; getOdometers on it returns null, not an empty list.
     */
    public static final OdometerSearch NULL_VALUE = new OdometerSearch(null);

    public OdometerSearch(List<String> odometers) { this.odometers = odometers; }

    @SerializedName("odometer")
    List<String> odometers;

    public List<String> getOdometers() { return odometers; }


}
