// Stand-in for DBFlow's DoubleProperty (com.raizlabs.android.dbflow.sql.language.property), part of
// the small DBFlow replacement in stubs/android: a double column (only its name is used).
package com.raizlabs.android.dbflow.sql.language.property;

public class DoubleProperty extends BaseProperty {

    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
