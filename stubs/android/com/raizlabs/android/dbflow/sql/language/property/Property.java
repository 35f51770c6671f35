// Stand-in for DBFlow's Property (com.raizlabs.android.dbflow.sql.language.property), part of the
// small DBFlow replacement in stubs/android: a column holding objects of type T, with the conditions
// the tree builds on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return condition("=", value);
    }

    /** SQL LIKE: % matches any run of characters, _ any one character. */
    public Condition like(String pattern) {
        return condition("LIKE", pattern);
    }
}
