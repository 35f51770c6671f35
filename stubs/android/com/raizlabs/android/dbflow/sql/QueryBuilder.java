// Stand-in for DBFlow's QueryBuilder (com.raizlabs.android.dbflow.sql), part of the small DBFlow
// replacement in stubs/android. Only the name quoting the tree uses.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {

    private QueryBuilder() {
    }

    /** Wraps a name in backticks unless it already is, so `name` and name give the same text. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
