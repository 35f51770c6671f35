// Stand-in for DBFlow's BaseModelContainer (com.raizlabs.android.dbflow.structure.container), part of
// the small DBFlow replacement in stubs/android: the typed reads and default values shared by the
// containers. Numbers read as 0 and booleans as false when absent; a boolean stored as a number is
// true when not 0.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class BaseModelContainer<TModel, DataClass> implements ModelContainer<TModel, DataClass> {
    private final Class<TModel> table;
    protected DataClass data;

    protected BaseModelContainer(Class<TModel> table, DataClass data) {
        this.table = table;
        this.data = data;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    @Override
    public DataClass getData() {
        return data;
    }

    @Override
    public void putDefault(String key) {
        ModelContainerAdapter<TModel> adapter = FlowManager.getContainerAdapter(table);
        Class<?> type = adapter == null ? null : adapter.getClassForColumn(key);
        Object value = null;
        if (type == boolean.class) {
            value = false;
        } else if (type != null && type.isPrimitive()) {
            value = 0;
        }
        put(key, value);
    }

    @Override
    public String getStringValue(String key) {
        Object value = getValue(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int getIntValue(String key) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
    }

    @Override
    public long getLngValue(String key) {
        Object value = getValue(key);
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(value.toString());
    }

    @Override
    public boolean getBoolValue(String key) {
        Boolean value = getBooleanValue(key);
        return value != null && value;
    }

    @Override
    public Boolean getBooleanValue(String key) {
        Object value = getValue(key);
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.parseBoolean(value.toString());
    }
}
