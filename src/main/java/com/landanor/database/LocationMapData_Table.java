/*
 * Holds the three column properties of the LocationMapData table and resolves a column name to its
 * property. getProperty quotes the name with backticks when needed and then matches it against the
 * quoted names, so "title" and "`title`" both resolve, while any other name throws
 * IllegalArgumentException. PROPERTY_CONVERTER exposes the same lookup to a content provider.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class LocationMapData_Table {

  public static final PropertyConverter PROPERTY_CONVERTER =
      new PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
        return  LocationMapData_Table.getProperty(propertyName);
    }
  };

  public static final Property<String> locationId = new Property<>(LocationMapData.class, "locationId");

  public static final Property<String> title = new Property<>(LocationMapData.class, "title");

  public static final FloatProperty initialZoomLevel = new FloatProperty(LocationMapData.class, "initialZoomLevel");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the table's column order.
    return new IProperty[]{locationId,title,initialZoomLevel};
  }

  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`locationId`": {
        return locationId;
      }
      case "`title`": {
        return title;
      }
      case "`initialZoomLevel`": {
        return initialZoomLevel;
      }
      default: {
        // Names from another table, or misspelt names, end up here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
