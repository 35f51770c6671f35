/*
 * Declares typed column properties for the LotLocation table: text columns as Property<String>,
 * the coordinates as DoubleProperty and equipmentId as LongProperty, so query conditions built
 * from them carry the column's type. getAllColumnProperties lists them in table column order.
 * getProperty resolves a quoted or unquoted column name to its property and throws
 * IllegalArgumentException for unknown names. PROPERTY_CONVERTER wraps that lookup for content
 * provider use.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class LotLocation_Table {
  public static final PropertyConverter PROPERTY_CONVERTER =
      new PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
        return  LotLocation_Table.getProperty(propertyName);
    }
  };

  public static final Property<String> lot = new Property<>(LotLocation.class, "lot");

  public static final Property<String> eventId = new Property<>(LotLocation.class, "eventId");

  public static final DoubleProperty longitude = new DoubleProperty(LotLocation.class, "longitude");

  public static final DoubleProperty latitude = new DoubleProperty(LotLocation.class, "latitude");

  public static final LongProperty equipmentId = new LongProperty(LotLocation.class, "equipmentId");

  public static final Property<String> equipmentName = new Property<>(LotLocation.class, "equipmentName");

  public static final Property<String> name = new Property<>(LotLocation.class, "name");

  public static final Property<String> description = new Property<>(LotLocation.class, "description");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller can change it without affecting other
    // callers.
    return new IProperty[]{lot,eventId,longitude,latitude,equipmentId,equipmentName,name,description};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets "lot" and "`lot`" both match, since every case label is in quoted form.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`lot`": {
        return lot;
      }
      case "`eventId`": {
        return eventId;
      }
      case "`longitude`": {
        return longitude;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`equipmentId`": {
        return equipmentId;
      }
      case "`equipmentName`": {
        return equipmentName;
      }
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      default: {
        // A name from another table, or a misspelt name, ends up here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
