// Stand-in for DBFlow's SingleKeyCacheableModelLoader (com.raizlabs.android.dbflow.sql.queriable), part
// of the small DBFlow replacement in stubs/android: like SingleModelLoader, but a row whose caching
// column names a cached model gives that object back; a new one is loaded and cached.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class SingleKeyCacheableModelLoader<T> extends SingleModelLoader<T> {

    public SingleKeyCacheableModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    protected T loadModel(Cursor cursor, ModelAdapter<T> adapter) {
        return loadCached(cursor, adapter);
    }

    static <T> T loadCached(Cursor cursor, ModelAdapter<T> adapter) {
        Object id = adapter.getCachingColumnValueFromCursor(cursor);
        T model = adapter.getModelCache().get(id);
        if (model != null) {
            adapter.reloadRelationships(model, cursor);
        } else {
            model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            adapter.getModelCache().addModel(id, model);
        }
        return model;
    }
}
