// Stand-in for DBFlow's ModelSaver (com.raizlabs.android.dbflow.sql.saveable), part of the small DBFlow
// replacement in stubs/android: writes one model's row with its adapter. Insert runs the adapter's
// insert statement and hands the new row id to updateAutoIncrement; update writes the adapter's
// ContentValues to the row its primary condition names; save updates when the row exists, else
// inserts.
package com.raizlabs.android.dbflow.sql.saveable;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class ModelSaver<T> {
    private final ModelAdapter<T> modelAdapter;

    public ModelSaver(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public void save(T model, DatabaseWrapper wrapper) {
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }
        if (!exists) {
            insert(model, wrapper);
        }
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        long id;
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        modelAdapter.bindToContentValues(values, model);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        ConditionGroup clause = modelAdapter.getPrimaryConditionClause(model);
        clause.appendConditionToQuery(where, args);
        return wrapper.update(modelAdapter.getTableName(), values, where.toString(), args.toArray(new String[0])) > 0;
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        new Delete().from(modelAdapter.getModelClass()).where(modelAdapter.getPrimaryConditionClause(model)).execute(wrapper);
    }
}
