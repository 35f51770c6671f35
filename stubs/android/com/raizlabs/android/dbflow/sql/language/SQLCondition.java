// Stand-in for DBFlow's SQLCondition (com.raizlabs.android.dbflow.sql.language), part of the small
// DBFlow replacement in stubs/android: a piece of a WHERE clause. Values go into args and the SQL
// holds a ? for each.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}
