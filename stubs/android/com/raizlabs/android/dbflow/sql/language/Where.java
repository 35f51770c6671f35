// Stand-in for DBFlow's Where (com.raizlabs.android.dbflow.sql.language), part of the small DBFlow
// replacement in stubs/android: WHERE, ORDER BY and LIMIT of a SELECT or DELETE, and running it over
// the table's database. Rows become models through the table's ModelAdapter loaders.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLCondition condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    private String buildQuery(List<String> args) {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        if (limit >= 0) {
            query.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        return query.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.getTable()).getWritableDatabase();
    }

    public Cursor query() {
        return query(database());
    }

    public Cursor query(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String query = buildQuery(args);
        return database.rawQuery(query, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        try (Cursor cursor = query()) {
            return FlowManager.getModelAdapter(from.getTable()).getListModelLoader().load(cursor);
        }
    }

    /** The first row as a model, or null when there is none. */
    public T querySingle() {
        limit(1);
        try (Cursor cursor = query()) {
            return FlowManager.getModelAdapter(from.getTable()).getSingleModelLoader().load(cursor);
        }
    }

    /** Loads the first row into the container and returns it, or null when there is no row. */
    public <C extends ModelContainer<T, ?>> C queryModelContainer(C container) {
        limit(1);
        try (Cursor cursor = query()) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            FlowManager.getContainerAdapter(from.getTable()).loadFromCursor(cursor, container);
            return container;
        }
    }

    /** The first column of the first row as a number, as for a SELECT COUNT(*); 0 with no row. */
    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper database) {
        try (Cursor cursor = query(database)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** Runs a statement that returns no rows, such as a DELETE. */
    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(buildQuery(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindString(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
