// Stand-in for DBFlow's ModelAdapter (com.raizlabs.android.dbflow.structure), part of the small DBFlow
// replacement in stubs/android. The hand-written X_Adapter classes extend it: they give the table's
// SQL, bind a model to statements and ContentValues and load it from a cursor; this class writes the
// rows through its ModelSaver (on the table's database unless a wrapper is given) and loads query
// results through its loaders. Caching tables also keep their models in getModelCache().
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.ListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;
    private ListModelLoader<T> listModelLoader;
    private SingleModelLoader<T> singleModelLoader;
    private ModelCache<T> modelCache;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    /** The table's name, quoted. */
    public abstract String getTableName();

    public abstract T newInstance();

    public abstract IProperty[] getAllColumnProperties();

    public abstract BaseProperty getProperty(String columnName);

    public abstract String getCreationQuery();

    /** INSERT of the columns bindToInsertStatement binds (without an autoincrementing id). */
    public abstract String getInsertStatementQuery();

    /** INSERT of every column, in the order bindToStatement binds them. */
    public abstract String getCompiledStatementQuery();

    /** Binds the insert query's columns at positions start + 1, start + 2, ... */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    /** Every column's value, as an update writes them. */
    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /** The condition that picks the model's own row. */
    public abstract ConditionGroup getPrimaryConditionClause(T model);

    /** Called with the row id of an insert; tables with an autoincrementing key store it. */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public boolean cachingEnabled() {
        return false;
    }

    public String[] createCachingColumns() {
        return new String[0];
    }

    public Object getCachingColumnValueFromCursor(Cursor cursor) {
        return null;
    }

    public Object getCachingColumnValueFromModel(T model) {
        return null;
    }

    public Object getCachingId(T model) {
        return getCachingColumnValueFromModel(model);
    }

    /** Called for a cached model found again by a query. */
    public void reloadRelationships(T model, Cursor cursor) {
    }

    public synchronized ModelCache<T> getModelCache() {
        if (modelCache == null) {
            modelCache = new ModelCache<>();
        }
        return modelCache;
    }

    public ListModelLoader<T> createListModelLoader() {
        return new ListModelLoader<>(getModelClass());
    }

    public SingleModelLoader<T> createSingleModelLoader() {
        return new SingleModelLoader<>(getModelClass());
    }

    public ListModelSaver<T, ModelAdapter<T>> createListModelSaver() {
        return new ListModelSaver<>(getModelSaver());
    }

    public synchronized ListModelLoader<T> getListModelLoader() {
        if (listModelLoader == null) {
            listModelLoader = createListModelLoader();
        }
        return listModelLoader;
    }

    public synchronized SingleModelLoader<T> getSingleModelLoader() {
        if (singleModelLoader == null) {
            singleModelLoader = createSingleModelLoader();
        }
        return singleModelLoader;
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = new ModelSaver<>(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public void save(T model) {
        getModelSaver().save(model, getDatabase());
    }

    public void save(T model, DatabaseWrapper wrapper) {
        getModelSaver().save(model, wrapper);
    }

    public void insert(T model) {
        getModelSaver().insert(model, getDatabase());
    }

    public void insert(T model, DatabaseWrapper wrapper) {
        getModelSaver().insert(model, wrapper);
    }

    public void update(T model) {
        getModelSaver().update(model, getDatabase());
    }

    public void update(T model, DatabaseWrapper wrapper) {
        getModelSaver().update(model, wrapper);
    }

    public void delete(T model) {
        getModelSaver().delete(model, getDatabase());
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        getModelSaver().delete(model, wrapper);
    }
}
