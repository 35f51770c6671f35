// Stand-in for DBFlow's SingleKeyCacheableListModelLoader (com.raizlabs.android.dbflow.sql.queriable),
// part of the small DBFlow replacement in stubs/android: like ListModelLoader, but rows whose caching
// column names a cached model give that object back; new ones are loaded and cached.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class SingleKeyCacheableListModelLoader<T> extends ListModelLoader<T> {

    public SingleKeyCacheableListModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    protected T loadModel(Cursor cursor, ModelAdapter<T> adapter) {
        return SingleKeyCacheableModelLoader.loadCached(cursor, adapter);
    }
}
