// Stand-in for DBFlow's @Table (com.raizlabs.android.dbflow.annotation), part of the small DBFlow
// replacement in stubs/android. It only marks a model class: the adapters are hand-written, so it
// has no effect at run time.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Table {
    /** The database class the table belongs to. */
    Class<?> database();
}
