// Stand-in for DBFlow's @PrimaryKey (com.raizlabs.android.dbflow.annotation), part of the small
// DBFlow replacement in stubs/android. A marker only: the adapters' creation queries declare the key.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
