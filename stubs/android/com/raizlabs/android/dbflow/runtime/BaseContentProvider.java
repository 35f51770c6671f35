// Stand-in for DBFlow's BaseContentProvider (com.raizlabs.android.dbflow.runtime), part of the small
// DBFlow replacement in stubs/android. Only its nested PropertyConverter is used (the type of every
// X_Table.PROPERTY_CONVERTER); the content provider itself is not part of the replacement.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class BaseContentProvider {

    private BaseContentProvider() {
    }

    /** Finds a table's column property by its column name. */
    public interface PropertyConverter {
        IProperty fromName(String name);
    }
}
