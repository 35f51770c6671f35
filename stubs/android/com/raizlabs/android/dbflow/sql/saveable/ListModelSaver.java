// Stand-in for DBFlow's ListModelSaver (com.raizlabs.android.dbflow.sql.saveable), part of the small
// DBFlow replacement in stubs/android: the list saver an adapter creates around its ModelSaver. No
// caller saves lists, so it only holds the saver.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class ListModelSaver<T, A extends ModelAdapter<T>> {
    private final ModelSaver<T> modelSaver;

    public ListModelSaver(ModelSaver<T> modelSaver) {
        this.modelSaver = modelSaver;
    }

    public ModelSaver<T> getModelSaver() {
        return modelSaver;
    }
}
