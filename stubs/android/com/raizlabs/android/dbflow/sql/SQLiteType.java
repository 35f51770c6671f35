// Stand-in for DBFlow's SQLiteType (com.raizlabs.android.dbflow.sql), part of the small DBFlow
// replacement in stubs/android: the SQLite column types the migrations add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    TEXT
}
