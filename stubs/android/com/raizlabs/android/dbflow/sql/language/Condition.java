// Stand-in for DBFlow's Condition (com.raizlabs.android.dbflow.sql.language), part of the small DBFlow
// replacement in stubs/android: column, operator and value, e.g. `keyword` LIKE ?. The value is
// passed as a parameter; a null value is written as NULL (so = NULL matches no row, as in SQL).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class Condition implements SQLCondition {
    private final IProperty column;
    private final String operation;
    private final Object value;

    public Condition(IProperty column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column.getQuery()).append(' ').append(operation).append(' ');
        if (value == null) {
            query.append("NULL");
        } else {
            query.append('?');
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }
}
