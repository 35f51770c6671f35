/*
 * Declares a static DBFlow property for each of the eleven PlacemarksItem columns, for building
 * typed queries, and maps a column name back to its property. getAllColumnProperties returns them
 * in table column order. PROPERTY_CONVERTER routes name lookups from a content provider through
 * getProperty.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class PlacemarksItem_Table {
  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on every call, and its order matches the INSERT column list used by the
    // adapter.
    return new IProperty[]{locationId,eventId,name,nameKey,key,icon,color,description,minZoomLevel,maxZoomLevel,priority};
  }

  public static final Property<String> locationId = new Property<String>(PlacemarksItem.class, "locationId");

  public static final Property<String> eventId = new Property<String>(PlacemarksItem.class, "eventId");

  public static final Property<String> name = new Property<String>(PlacemarksItem.class, "name");

  public static final Property<String> nameKey = new Property<String>(PlacemarksItem.class, "nameKey");

  /**
   * This property backs the primary key clause used by the adapter's exists check.
   */
  public static final Property<String> key = new Property<String>(PlacemarksItem.class, "key");

  public static final Property<String> icon = new Property<String>(PlacemarksItem.class, "icon");

  public static final Property<String> color = new Property<String>(PlacemarksItem.class, "color");

  public static final Property<String> description = new Property<String>(PlacemarksItem.class, "description");

  /**
   * Typed as double to match the REAL columns and the adapter's bindDouble and getDouble calls.
   */
  public static final DoubleProperty minZoomLevel = new DoubleProperty(PlacemarksItem.class, "minZoomLevel");

  public static final DoubleProperty maxZoomLevel = new DoubleProperty(PlacemarksItem.class, "maxZoomLevel");

  public static final IntProperty priority = new IntProperty(PlacemarksItem.class, "priority");


  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
   @Override
   public IProperty fromName(String name) {
    return PlacemarksItem_Table.getProperty(name);
   }
  };

  public static BaseProperty getProperty(String name) {
    // The name is normalised to its backtick-quoted form first, so "priority" becomes "`priority`"
    // and hits its case.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`locationId`": {
        return locationId;
      }
      case "`eventId`": {
        return eventId;
      }
      case "`name`": {
        // The parameter called name shadows the static field here, so the class qualifier is
        // needed to return the property instead of the string.
        return PlacemarksItem_Table.name;
      }
      case "`nameKey`": {
        return nameKey;
      }
      case "`key`": {
        return key;
      }
      case "`icon`": {
        return icon;
      }
      case "`color`": {
        return color;
      }
      case "`description`": {
        return description;
      }
      case "`minZoomLevel`": {
        return minZoomLevel;
      }
      case "`maxZoomLevel`": {
        return maxZoomLevel;
      }
      case "`priority`": {
        return priority;
      }
    }
    // Reached only when no case matched, for example a column name that belongs to another table.
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

}
