// Stand-in for DBFlow's @Column (com.raizlabs.android.dbflow.annotation), part of the small DBFlow
// replacement in stubs/android. A marker only: the hand-written adapters hold the column mapping.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";
}
