// Stand-in for DBFlow's BaseModel (com.raizlabs.android.dbflow.structure), part of the small DBFlow
// replacement in stubs/android. Each write goes to the ModelAdapter registered for the model's class
// (the hand-written X_Adapter), on the table's database or on the given one. It has no fields, so
// Gson sees only the model's own.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel implements Model {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, else inserts it. */
    @Override
    public void save() {
        getModelAdapter().save(this);
    }

    public void save(DatabaseWrapper wrapper) {
        getModelAdapter().save(this, wrapper);
    }

    @Override
    public void insert() {
        getModelAdapter().insert(this);
    }

    public void insert(DatabaseWrapper wrapper) {
        getModelAdapter().insert(this, wrapper);
    }

    @Override
    public void update() {
        getModelAdapter().update(this);
    }

    public void update(DatabaseWrapper wrapper) {
        getModelAdapter().update(this, wrapper);
    }

    @Override
    public void delete() {
        getModelAdapter().delete(this);
    }

    public void delete(DatabaseWrapper wrapper) {
        getModelAdapter().delete(this, wrapper);
    }
}
