/*
 * Holds the static column properties of the AuctionDateRange table for building queries, plus a
 * name-to-property lookup. getProperty first quotes the name with backticks if needed, so "start"
 * and "`start`" resolve to the same property, and an unknown name throws IllegalArgumentException.
 * PROPERTY_CONVERTER delegates to that lookup.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class AuctionDateRange_Table {
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return AuctionDateRange_Table.getProperty(columnName);
    }
  };

  public static final LongProperty auctionId = new LongProperty(AuctionDateRange.class, "auctionId");

  public static final Property<Date> start = new Property<Date>(AuctionDateRange.class, "start");

  public static final Property<Date> end = new Property<Date>(AuctionDateRange.class, "end");

  public static final IProperty[] getAllColumnProperties() {
    // Order matches the table's column order: auctionId, start, end.
    return new IProperty[]{auctionId,start,end};
  }

  public static final BaseProperty getProperty(String columnName) {
    // Normalizes the name so the switch only needs the quoted form of each column.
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
