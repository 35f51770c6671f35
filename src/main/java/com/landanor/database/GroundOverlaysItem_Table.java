/*
 * Holds one typed property per column of the GroundOverlaysItem table and maps a column name back
 * to its property. The properties are used to build queries, such as the locationId and eventId
 * filters in LocationMapData, and as the adapter's ContentValues keys. Text columns use
 * Property<String>, the double columns use DoubleProperty, and zIndex uses FloatProperty, matching
 * the field types of the model.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class GroundOverlaysItem_Table {
  public static final Property<String> locationId = new Property<String>(GroundOverlaysItem.class, "locationId");

  public static final Property<String> name = new Property<String>(GroundOverlaysItem.class, "name");

  public static final DoubleProperty west = new DoubleProperty(GroundOverlaysItem.class, "west");

  public static final DoubleProperty east = new DoubleProperty(GroundOverlaysItem.class, "east");

  public static final DoubleProperty north = new DoubleProperty(GroundOverlaysItem.class, "north");

  public static final DoubleProperty south = new DoubleProperty(GroundOverlaysItem.class, "south");

  public static final Property<String> androidImagePath = new Property<String>(GroundOverlaysItem.class, "androidImagePath");

  public static final Property<String> eventId = new Property<String>(GroundOverlaysItem.class, "eventId");

  public static final DoubleProperty minZoomLevel = new DoubleProperty(GroundOverlaysItem.class, "minZoomLevel");

  public static final DoubleProperty maxZoomLevel = new DoubleProperty(GroundOverlaysItem.class, "maxZoomLevel");

  /**
   * FloatProperty matches the float zIndex field, although the column is created as REAL.
   */
  public static final FloatProperty zIndex = new FloatProperty(GroundOverlaysItem.class, "zIndex");

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, in the same order as the adapter's insert column list and
    // bind positions.
    return new IProperty[]{locationId,name,west,east,north,south,androidImagePath,eventId,minZoomLevel,maxZoomLevel,zIndex};
  }

  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
      // Lets DBFlow's content provider resolve a column name through the same switch as
      // getProperty.
      @Override
      public IProperty fromName(String name) {
        return getProperty(name);
      }
    };

  public static BaseProperty getProperty(String columnName) {
    // Backquotes are added first, so both zIndex and `zIndex` match a case. Matching is
    // case-sensitive, so ZINDEX falls through to the default and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`locationId`": {
        return locationId;
      }
      case "`name`": {
        return name;
      }
      case "`west`": {
        return west;
      }
      case "`east`": {
        return east;
      }
      case "`north`": {
        return north;
      }
      case "`south`": {
        return south;
      }
      case "`androidImagePath`": {
        return androidImagePath;
      }
      case "`eventId`": {
        return eventId;
      }
      case "`minZoomLevel`": {
        return minZoomLevel;
      }
      case "`maxZoomLevel`": {
        return maxZoomLevel;
      }
      case "`zIndex`": {
        return zIndex;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
