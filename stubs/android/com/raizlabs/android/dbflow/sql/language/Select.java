// Stand-in for DBFlow's Select (com.raizlabs.android.dbflow.sql.language), part of the small DBFlow
// replacement in stubs/android: SELECT of the given columns, or of all (*) when none are given.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder statement = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            statement.append('*');
        }
        for (int i = 0; i < properties.length; i++) {
            statement.append(i > 0 ? ", " : "").append(properties[i].getQuery());
        }
        return new From<>(statement.toString(), table);
    }
}
