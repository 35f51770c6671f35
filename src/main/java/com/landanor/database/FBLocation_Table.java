/*
 * Holds the column properties of the FBLocation table and resolves a column name to its property,
 * for query building and for the adapter.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class FBLocation_Table {
  public static final Property<String> locationId = new Property<String>(FBLocation.class, "locationId");

  public static final Property<String> title = new Property<String>(FBLocation.class, "title");

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, in the order locationId, title, which matches the insert
    // column list.
    return new IProperty[]{locationId,title};
  }

  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
      @Override
      public IProperty fromName(String name) {
        return getProperty(name);
      }
    };

  public static BaseProperty getProperty(String columnName) {
    // Backquotes are added first, so both title and `title` reach the same case; any other name
    // throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`locationId`": {
        return locationId;
      }
      case "`title`": {
        return title;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
