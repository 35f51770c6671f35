// Stand-in for DBFlow's LongProperty (com.raizlabs.android.dbflow.sql.language.property), part of the
// small DBFlow replacement in stubs/android: a long column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(long value) {
        return condition("=", value);
    }

    public Condition lessThan(long value) {
        return condition("<", value);
    }
}
