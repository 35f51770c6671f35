// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow.config), part of the small DBFlow
// replacement in stubs/android. init() loads the project's GeneratedDatabaseHolder (by name, as it
// lives in the app's sources) and keeps the Context; the rest finds a table's database, adapters,
// table name and the registered type converters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

public final class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile FlowConfig config;
    private static volatile DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + HOLDER_CLASS, e);
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        DatabaseDefinition definition = holder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException(table.getName() + " is not registered with a database");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelContainerAdapterForTable(table);
    }

    /** The table's name, quoted as its adapter gives it. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return holder.getTypeConverterForClass(clazz);
    }
}
