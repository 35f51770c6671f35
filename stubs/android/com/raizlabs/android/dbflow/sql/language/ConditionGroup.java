// Stand-in for DBFlow's ConditionGroup (com.raizlabs.android.dbflow.sql.language), part of the small
// DBFlow replacement in stubs/android: conditions joined with AND / OR, in parentheses when there is
// more than one.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> operators = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        return add("AND", condition);
    }

    public ConditionGroup or(SQLCondition condition) {
        return add("OR", condition);
    }

    private ConditionGroup add(String operator, SQLCondition condition) {
        if (!(condition instanceof ConditionGroup && ((ConditionGroup) condition).isEmpty())) {
            conditions.add(condition);
            operators.add(operator);
        }
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        boolean grouped = conditions.size() > 1;
        if (grouped) {
            query.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(' ').append(operators.get(i)).append(' ');
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (grouped) {
            query.append(')');
        }
    }
}
