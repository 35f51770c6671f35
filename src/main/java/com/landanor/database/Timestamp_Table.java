/*
 * Declares the `Timestamp` table's three column properties and maps a column name, quoted or not,
 * to the matching property. Timestamp_Adapter uses this mapping directly, and other callers reach
 * it through PROPERTY_CONVERTER.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class Timestamp_Table {
  /**
   * auctionId is a LongProperty, matching the primitive long field, while start and end use
   * Property<Long>, matching the nullable boxed fields.
   */
  public static final LongProperty auctionId = new LongProperty(Timestamp.class, "auctionId");

  public static final Property<Long> start = new Property<Long>(Timestamp.class, "start");

  public static final Property<Long> end = new Property<Long>(Timestamp.class, "end");

  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      // Delegates to getProperty, so an unknown name throws here too.
      return Timestamp_Table.getProperty(name);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, ordered like the adapter's INSERT columns.
    return new IProperty[]{auctionId,start,end};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks so that it matches the case labels; a name not
    // listed throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`auctionId`": {
        return auctionId;
      }
      case "`start`": {
        return start;
      }
      case "`end`": {
        return end;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
