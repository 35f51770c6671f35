// Stand-in for DBFlow's BaseProperty (com.raizlabs.android.dbflow.sql.language.property), part of the
// small DBFlow replacement in stubs/android: one column of a table, as the *_Table classes declare
// them.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public class BaseProperty implements IProperty {
    private final String columnName;

    public BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /** The quoted column name, the key ContentValues and cursors use for the column. */
    public String getCursorKey() {
        return getQuery();
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getContainerKey() {
        return columnName;
    }

    protected Condition condition(String operation, Object value) {
        return new Condition(this, operation, value);
    }
}
