// Stand-in for DBFlow's Delete (com.raizlabs.android.dbflow.sql.language), part of the small DBFlow
// replacement in stubs/android: DELETE FROM a table, run with Where.execute().
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
