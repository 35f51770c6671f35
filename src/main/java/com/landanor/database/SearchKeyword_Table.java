/*
 * Declares the column properties of the `SearchKeyword` table and resolves a column name to its
 * property. SearchKeyword_Adapter uses this lookup directly, and name-based callers reach it
 * through PROPERTY_CONVERTER.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class SearchKeyword_Table {
  public static final Property<String> keyword = new Property<String>(SearchKeyword.class, "keyword");

  public static final LongProperty timestamp = new LongProperty(SearchKeyword.class, "timestamp");

  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SearchKeyword_Table.getProperty(name);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same keyword, timestamp order as the adapter's
    // INSERT columns.
    return new IProperty[]{keyword,timestamp};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both keyword and `keyword` match the backtick-quoted case labels. Any
    // other name falls to the default branch and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`keyword`": {
        return keyword;
      }
      case "`timestamp`": {
        return timestamp;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
