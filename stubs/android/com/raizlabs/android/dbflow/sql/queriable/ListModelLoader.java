// Stand-in for DBFlow's ListModelLoader (com.raizlabs.android.dbflow.sql.queriable), part of the small
// DBFlow replacement in stubs/android: turns every row of a cursor into a model with the table's
// ModelAdapter.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListModelLoader<T> {
    private final Class<T> modelClass;

    public ListModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public List<T> load(Cursor cursor) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(modelClass);
        List<T> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            models.add(loadModel(cursor, adapter));
        }
        return models;
    }

    protected T loadModel(Cursor cursor, ModelAdapter<T> adapter) {
        T model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
