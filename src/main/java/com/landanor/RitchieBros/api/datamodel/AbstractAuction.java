/*
 * Holds an auction's name and date as strings, filled in by subclasses and read through getters.
 */
package com.landanor.RitchieBros.api.datamodel;

public class AbstractAuction {
    protected String date;
    protected String name;

    public String getDate() {return date;}

    public String getName() {return name;}
}
