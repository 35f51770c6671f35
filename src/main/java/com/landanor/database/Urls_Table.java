/*
 * Declares the `Urls` table's four column properties and resolves column names to them.
 * Urls_Adapter uses this lookup directly, and name-based callers reach it through
 * PROPERTY_CONVERTER.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class Urls_Table {
  /**
   * auctionId uses LongProperty, matching the primitive long field; the other three columns are
   * String properties.
   */
  public static final LongProperty auctionId = new LongProperty(Urls.class, "auctionId");

  public static final Property<String> home = new Property<String>(Urls.class, "home");

  public static final Property<String> search = new Property<String>(Urls.class, "search");

  public static final Property<String> catalog = new Property<String>(Urls.class, "catalog");

  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      // Delegates to getProperty, so an unknown name throws here as well.
      return Urls_Table.getProperty(name);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, in the same order as the INSERT columns.
    return new IProperty[]{auctionId,home,search,catalog};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes home and `home` both match their case label. Names not listed fall to
    // the default branch and throw IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`auctionId`": {
        return auctionId;
      }
      case "`home`": {
        return home;
      }
      case "`search`": {
        return search;
      }
      case "`catalog`": {
        return catalog;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
