// Stand-in for DBFlow's TypeConverter (com.raizlabs.android.dbflow.converter), part of the small
// DBFlow replacement in stubs/android: turns a model field value into the value stored in a column
// and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {

    /** The value stored in the database for the model's value. */
    public abstract DataClass getDBValue(ModelClass model);

    /** The model's value for the value read from the database. */
    public abstract ModelClass getModelValue(DataClass data);
}
