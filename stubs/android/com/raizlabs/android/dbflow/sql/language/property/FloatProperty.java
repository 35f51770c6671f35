// Stand-in for DBFlow's FloatProperty (com.raizlabs.android.dbflow.sql.language.property), part of
// the small DBFlow replacement in stubs/android: a float column (only its name is used).
package com.raizlabs.android.dbflow.sql.language.property;

public class FloatProperty extends BaseProperty {

    public FloatProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
