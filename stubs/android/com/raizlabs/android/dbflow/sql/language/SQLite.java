// Stand-in for DBFlow's SQLite (com.raizlabs.android.dbflow.sql.language), part of the small DBFlow
// replacement in stubs/android: the static start of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {

    private SQLite() {
    }

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }
}
