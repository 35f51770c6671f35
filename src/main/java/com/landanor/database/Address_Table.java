/*
 * Holds one typed property per Address column, used to build query conditions such as the
 * adapter's id clause, plus a lookup from column name to property. getAllColumnProperties lists
 * the columns in the same order as the creation query. getProperty and PROPERTY_CONVERTER both
 * resolve a name to the matching constant.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class Address_Table {
  public static final LongProperty id = new LongProperty(Address.class, "id");


  public static final Property<String> addressId = new Property<String>(Address.class, "addressId");


  public static final Property<String> addressLine1 = new Property<String>(Address.class, "addressLine1");


  public static final Property<String> addressLine2 = new Property<String>(Address.class, "addressLine2");


  public static final Property<String> addressLine3 = new Property<String>(Address.class, "addressLine3");


  public static final Property<String> addressLine4 = new Property<String>(Address.class, "addressLine4");


  public static final Property<String> city = new Property<String>(Address.class, "city");


  public static final Property<String> state = new Property<String>(Address.class, "state");


  public static final Property<String> province = new Property<String>(Address.class, "province");


  public static final Property<String> county = new Property<String>(Address.class, "county");


  public static final Property<String> country = new Property<String>(Address.class, "country");


  public static final Property<String> countryName = new Property<String>(Address.class, "countryName");


  public static final Property<String> zipPostalCode = new Property<String>(Address.class, "zipPostalCode");


  /**
   * Typed as Boolean, though the column holds 1 or 0.
   */
  public static final Property<Boolean> isPrimaryAddress = new Property<Boolean>(Address.class, "isPrimaryAddress");


  public static final LongProperty locationId = new LongProperty(Address.class, "locationId");


  public static final LongProperty partySiteUseId = new LongProperty(Address.class, "partySiteUseId");


  public static final Property<String> addressType = new Property<String>(Address.class, "addressType");


  /**
   * Holds the linked Account's index value as an int, unlike the long ids above.
   */
  public static final IntProperty accountForeignKeyContainer_index = new IntProperty(Address.class, "accountForeignKeyContainer_index");


  /**
   * Builds a new array on each call, so callers may change it without touching the shared
   * properties.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,addressId,addressLine1,addressLine2,addressLine3,addressLine4,city,state,province,county,country,countryName,zipPostalCode,isPrimaryAddress,locationId,partySiteUseId,addressType,accountForeignKeyContainer_index};
  }

  /**
   * Lets a content provider turn a column name into a property by deferring to getProperty, so
   * unknown names throw here too.
   */
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks when the name is not already quoted, so "city" and "`city`" reach the same
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":  {
        return id;
      }
      case "`addressId`":  {
        return addressId;
      }
      case "`addressLine1`":  {
        return addressLine1;
      }
      case "`addressLine2`":  {
        return addressLine2;
      }
      case "`addressLine3`":  {
        return addressLine3;
      }
      case "`addressLine4`":  {
        return addressLine4;
      }
      case "`city`":  {
        return city;
      }
      case "`state`":  {
        return state;
      }
      case "`province`":  {
        return province;
      }
      case "`county`":  {
        return county;
      }
      case "`country`":  {
        return country;
      }
      case "`countryName`":  {
        return countryName;
      }
      case "`zipPostalCode`":  {
        return zipPostalCode;
      }
      case "`isPrimaryAddress`":  {
        return isPrimaryAddress;
      }
      case "`locationId`":  {
        return locationId;
      }
      case "`partySiteUseId`":  {
        return partySiteUseId;
      }
      case "`addressType`":  {
        return addressType;
      }
      case "`accountForeignKeyContainer_index`":  {
        return accountForeignKeyContainer_index;
      }
      default:
        // Any other name, including a column of a different table, is rejected instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
