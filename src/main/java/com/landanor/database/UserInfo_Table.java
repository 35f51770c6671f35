/*
 * Holds one DBFlow Property per UserInfo column and resolves column names back to those
 * properties. getProperty first passes the name through QueryBuilder.quoteIfNeeded and then
 * matches backtick-quoted labels, so lookups depend on that quoting. PROPERTY_CONVERTER exposes
 * the same lookup by name.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class UserInfo_Table {

  public static final Property<String> customerId = new Property<String>(UserInfo.class, "customerId");

  public static final Property<String> firstName = new Property<String>(UserInfo.class, "firstName");

  public static final Property<String> lastName = new Property<String>(UserInfo.class, "lastName");

  public static final Property<String> userName = new Property<String>(UserInfo.class, "userName");

  public static final Property<String> email = new Property<String>(UserInfo.class, "email");

  public static final Property<String> userToken = new Property<String>(UserInfo.class, "userToken");

  public static final Property<String> loyaltyType = new Property<String>(UserInfo.class, "loyaltyType");

  public static final IProperty[] getAllColumnProperties() {
    // The same seven columns, in the same order the container binds them to statement positions 1
    // to 7.
    return new IProperty[]{customerId,firstName,lastName,userName,email,userToken,loyaltyType};
  }

  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`customerId`": {
        return customerId;
      }
      case "`firstName`": {
        return firstName;
      }
      case "`lastName`": {
        return lastName;
      }
      case "`userName`": {
        return userName;
      }
      case "`email`": {
        return email;
      }
      case "`userToken`": {
        return userToken;
      }
      case "`loyaltyType`": {
        return loyaltyType;
      }
      default: {
        // Any name outside the seven columns throws rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      // Delegates to getProperty, so unknown names throw here as well.
      return UserInfo_Table.getProperty(name);
    }
  };
}
