/*
 * Holds one static DBFlow property per Phone2 column for building typed queries, and resolves a
 * column name back to its property. getAllColumnProperties lists them in the table's column order.
 * PROPERTY_CONVERTER exposes the same lookup as getProperty for content provider use.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class Phone_Table {
  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the columns of the insert query.
    return new IProperty[]{countryCode,areaCode,number,ext,contactPointId,accountForeignKeyContainer_index};
  }

  public static final Property<String> countryCode = new Property<String>(Phone.class, "countryCode");

  public static final Property<String> areaCode = new Property<String>(Phone.class, "areaCode");

  public static final Property<String> number = new Property<String>(Phone.class, "number");

  public static final Property<String> ext = new Property<String>(Phone.class, "ext");

  public static final LongProperty contactPointId = new LongProperty(Phone.class, "contactPointId");

  /**
   * Holds the Account index value stored in the link column. It is typed as int to match the
   * getIntValue and getInt calls in the adapter.
   */
  public static final IntProperty accountForeignKeyContainer_index = new IntProperty(Phone.class, "accountForeignKeyContainer_index");


  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
   @Override
   public IProperty fromName(String name) {
    return Phone_Table.getProperty(name);
   }
  };

  public static BaseProperty getProperty(String name) {
    // The name is first normalised to its backtick-quoted form, so a plain "number" becomes
    // "`number`" and matches its case. Any name outside the six columns falls through to the
    // IllegalArgumentException below.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`countryCode`": {
        return countryCode;
      }
      case "`areaCode`": {
        return areaCode;
      }
      case "`number`": {
        return number;
      }
      case "`ext`": {
        return ext;
      }
      case "`contactPointId`": {
        return contactPointId;
      }
      case "`accountForeignKeyContainer_index`": {
        return accountForeignKeyContainer_index;
      }
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

}
