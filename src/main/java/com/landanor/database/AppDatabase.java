/*
 * Names the database and fixes its schema version at 1.
 */
package com.landanor.database;

public class AppDatabase {
    public static final String NAME = "AppDatabase";

    public static final int VERSION = 1;
}
