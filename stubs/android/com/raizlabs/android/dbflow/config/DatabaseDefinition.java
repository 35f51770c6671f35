// Stand-in for DBFlow's DatabaseDefinition (com.raizlabs.android.dbflow.config), part of the small
// DBFlow replacement in stubs/android. The hand-written *_Database classes fill its tables,
// adapters and migrations; it opens the database over android.database.sqlite: on create it runs
// every table's creation query, on upgrade the migrations registered for each version in between.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens one SQLiteOpenHelper lazily and wraps its writable database once; a new database gets the
 * table of each listed model with an adapter, in list order, and an upgrade runs the migrations of
 * every later version. Backup and consistency-check flags are never read.
 */
public abstract class DatabaseDefinition {
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    protected final Map<Class<?>, ModelContainerAdapter> modelContainerAdapters = new HashMap<>();
    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();

    private SQLiteOpenHelper helper;
    private DatabaseWrapper writableDatabase;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isInMemory();

    public abstract int getDatabaseVersion();

    public abstract boolean backupEnabled();

    public abstract String getDatabaseName();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean isForeignKeysSupported();

    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public <T> ModelContainerAdapter<T> getModelContainerAdapterForTable(Class<T> table) {
        return modelContainerAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (writableDatabase == null) {
            writableDatabase = new DatabaseWrapper(getHelper().getWritableDatabase());
        }
        return writableDatabase;
    }

    private SQLiteOpenHelper getHelper() {
        if (helper == null) {
            String fileName = isInMemory() ? null : getDatabaseName() + ".db";
            helper = new SQLiteOpenHelper(FlowManager.getContext(), fileName, null, getDatabaseVersion()) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> model : models) {
                        ModelAdapter adapter = modelAdapters.get(model);
                        if (adapter != null) {
                            db.execSQL(adapter.getCreationQuery());
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DatabaseWrapper wrapper = new DatabaseWrapper(db);
                    // From 2 to 4 it runs version 3's then 4's migrations; versions without any
                    // are skipped.
                    for (int version = oldVersion + 1; version <= newVersion; version++) {
                        List<Migration> migrations = migrationMap.get(version);
                        if (migrations == null) {
                            continue;
                        }
                        for (Migration migration : migrations) {
                            migration.onPreMigrate();
                            migration.migrate(wrapper);
                            migration.onPostMigrate();
                        }
                    }
                }
            };
        }
        return helper;
    }
}
