// Stand-in for DBFlow's CacheableListModelSaver (com.raizlabs.android.dbflow.sql.saveable), part of the
// small DBFlow replacement in stubs/android: the list saver of a caching table (SearchKeyword).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class CacheableListModelSaver<T, A extends ModelAdapter<T>> extends ListModelSaver<T, A> {

    public CacheableListModelSaver(ModelSaver<T> modelSaver) {
        super(modelSaver);
    }
}
