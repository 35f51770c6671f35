// Stand-in for DBFlow's IProperty (com.raizlabs.android.dbflow.sql.language.property), part of the
// small DBFlow replacement in stubs/android: something a query can name, a column or a function.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The text a query uses for it, e.g. `keyword` or COUNT(*). */
    String getQuery();

    /** The bare name a model container keys its value by, e.g. keyword. */
    String getContainerKey();
}
