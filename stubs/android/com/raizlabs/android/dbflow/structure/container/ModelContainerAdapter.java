// Stand-in for DBFlow's ModelContainerAdapter (com.raizlabs.android.dbflow.structure.container), part
// of the small DBFlow replacement in stubs/android. The hand-written X_Container classes extend it:
// they map a model container to the table and make the ForeignKeyContainer that points at a model's
// row. columnMap holds each field's Java type by name (putDefault reads it).
package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public abstract class ModelContainerAdapter<TModel> {
    protected final Map<String, Class> columnMap = new HashMap<>();

    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
    }

    public Class getClassForColumn(String columnName) {
        return columnMap.get(columnName);
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract void bindToInsertStatement(DatabaseStatement statement, ModelContainer<TModel, ?> container, int start);

    public abstract void bindToStatement(DatabaseStatement statement, ModelContainer<TModel, ?> container);

    public abstract void bindToInsertValues(ContentValues values, ModelContainer<TModel, ?> container);

    public abstract void bindToContentValues(ContentValues values, ModelContainer<TModel, ?> container);

    public abstract void loadFromCursor(Cursor cursor, ModelContainer<TModel, ?> container);

    public abstract boolean exists(ModelContainer<TModel, ?> container, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(ModelContainer<TModel, ?> container);

    public abstract ForeignKeyContainer<TModel> toForeignKeyContainer(TModel model);

    public abstract TModel toModel(ModelContainer<TModel, ?> container);
}
