// Stand-in for DBFlow's model cache (com.raizlabs.android.dbflow.structure.cache), part of the small
// DBFlow replacement in stubs/android: the models of a caching table by their caching id, so a row
// read again comes back as the same object.
package com.raizlabs.android.dbflow.structure.cache;

import java.util.HashMap;
import java.util.Map;

public class ModelCache<T> {
    private final Map<Object, T> models = new HashMap<>();

    public synchronized void addModel(Object id, T model) {
        models.put(id, model);
    }

    public synchronized T removeModel(Object id) {
        return models.remove(id);
    }

    public synchronized T get(Object id) {
        return models.get(id);
    }
}
