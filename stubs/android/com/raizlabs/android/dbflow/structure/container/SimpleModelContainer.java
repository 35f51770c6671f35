// Stand-in for DBFlow's SimpleModelContainer (com.raizlabs.android.dbflow.structure.container), part of
// the small DBFlow replacement in stubs/android: a model container that keeps its values in a Map.
package com.raizlabs.android.dbflow.structure.container;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleModelContainer<TModel> extends BaseModelContainer<TModel, Map<String, Object>> {

    public SimpleModelContainer(Class<TModel> table) {
        this(table, new LinkedHashMap<>());
    }

    public SimpleModelContainer(Class<TModel> table, Map<String, Object> data) {
        super(table, data);
    }

    @Override
    public Map<String, Object> newDataInstance() {
        return new LinkedHashMap<>();
    }

    @Override
    public Object getValue(String key) {
        return data.get(key);
    }

    @Override
    public void put(String key, Object value) {
        data.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> BaseModelContainer<T, ?> getInstance(Object inValue, Class<T> columnClass) {
        if (inValue == null) {
            return null;
        }
        if (inValue instanceof ModelContainer) {
            inValue = ((ModelContainer<?, ?>) inValue).getData();
        }
        return new SimpleModelContainer<>(columnClass, (Map<String, Object>) inValue);
    }
}
