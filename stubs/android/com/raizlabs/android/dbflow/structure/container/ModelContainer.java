// Stand-in for DBFlow's ModelContainer (com.raizlabs.android.dbflow.structure.container), part of the
// small DBFlow replacement in stubs/android: a model's column values held by field name instead of in
// a model object. DataClass is what holds them (a Map for SimpleModelContainer).
package com.raizlabs.android.dbflow.structure.container;

public interface ModelContainer<TModel, DataClass> {

    Class<TModel> getTable();

    DataClass getData();

    DataClass newDataInstance();

    Object getValue(String key);

    void put(String key, Object value);

    /** Puts the column type's default: 0 or false for primitives, else null. */
    void putDefault(String key);

    String getStringValue(String key);

    int getIntValue(String key);

    long getLngValue(String key);

    boolean getBoolValue(String key);

    Boolean getBooleanValue(String key);

    /** A container of another table around a value of this one (its data), or null for null. */
    <T> BaseModelContainer<T, ?> getInstance(Object inValue, Class<T> columnClass);
}
