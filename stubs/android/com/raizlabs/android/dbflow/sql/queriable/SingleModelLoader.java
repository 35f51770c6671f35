// Stand-in for DBFlow's SingleModelLoader (com.raizlabs.android.dbflow.sql.queriable), part of the
// small DBFlow replacement in stubs/android: the first row of a cursor as a model, or null.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class SingleModelLoader<T> {
    private final Class<T> modelClass;

    public SingleModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public T load(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(modelClass);
        return loadModel(cursor, adapter);
    }

    protected T loadModel(Cursor cursor, ModelAdapter<T> adapter) {
        T model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
