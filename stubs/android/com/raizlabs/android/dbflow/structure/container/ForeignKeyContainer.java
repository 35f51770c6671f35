// Stand-in for DBFlow's ForeignKeyContainer (com.raizlabs.android.dbflow.structure.container), part of
// the small DBFlow replacement in stubs/android: the primary-key values of a referenced row, e.g. the
// Account index an Address, Phone or Registration row points at.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.LinkedHashMap;
import java.util.Map;

public class ForeignKeyContainer<TModel> extends SimpleModelContainer<TModel> {

    public ForeignKeyContainer(Class<TModel> table) {
        super(table);
    }

    /** A copy of another container's values. */
    @SuppressWarnings("unchecked")
    public ForeignKeyContainer(ModelContainer<TModel, ?> container) {
        super(container.getTable(), new LinkedHashMap<>((Map<String, Object>) container.getData()));
    }

    public void put(IProperty property, Object value) {
        put(property.getContainerKey(), value);
    }
}
