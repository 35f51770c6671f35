/*
 * Gives the AuctionType table typed column properties for building queries, and maps a column name
 * back to its property.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class AuctionType_Table {
  public static final Property<String> type = new Property<String>(AuctionType.class, "type");

  public static final IntProperty selectedForFilter = new IntProperty(AuctionType.class, "selectedForFilter");

  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // The case labels are backtick-quoted, so a bare "type" is quoted first to match the label,
    // and an already quoted "`type`" also matches.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`type`": {
        return type;
      }
      case "`selectedForFilter`": {
        return selectedForFilter;
      }
      default: {
        // Any other name, including a column of a different table, throws rather than returning
        // null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so callers may modify it.
    return new IProperty[]{type,selectedForFilter};
  }
}
