/*
 * Holds the database name and its schema version number, currently 1.
 */
package com.landanor.database;

public class HawkDatabase {
    public static final String NAME = "HawkDatabase";
    public static final int VERSION = 1;
}
