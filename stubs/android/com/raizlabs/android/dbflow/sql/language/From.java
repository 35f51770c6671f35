// Stand-in for DBFlow's From (com.raizlabs.android.dbflow.sql.language), part of the small DBFlow
// replacement in stubs/android: the table part of a SELECT or DELETE; everything else is done by
// the Where it leads to.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class From<T> {
    private final String statement;
    private final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    /** The statement up to its table, e.g. SELECT * FROM `SearchKeyword`. */
    public String getQuery() {
        return statement + " FROM " + FlowManager.getTableName(table);
    }

    public Where<T> where(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Cursor query() {
        return where().query();
    }

    public long count() {
        return where().count();
    }
}
