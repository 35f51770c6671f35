// Stand-in for DBFlow's Method (com.raizlabs.android.dbflow.sql.language), part of the small DBFlow
// replacement in stubs/android: an SQL function to select, here COUNT(*).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getContainerKey() {
        return query;
    }
}
