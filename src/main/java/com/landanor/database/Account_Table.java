/*
 * Holds one typed property per Account column and maps column names back to those properties.
 * Query code builds conditions from these constants, as Account_Container does with index.eq. Name
 * lookups for the content-provider converter go through getProperty. getAllColumnProperties lists
 * the eighteen columns in the same order that Account_Container binds them.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

/**
 * Column properties of the {@link Account} table, used by DBFlow to build queries.
 */
public final class Account_Table {
  public static final Property<String> name = new Property<String>(Account.class, "name");

  public static final Property<String> accountId = new Property<String>(Account.class, "accountId");

  public static final Property<String> organizationId = new Property<String>(Account.class, "organizationId");

  public static final Property<String> accountType = new Property<String>(Account.class, "accountType");

  public static final Property<Boolean> biddingActive = new Property<Boolean>(Account.class, "biddingActive");

  public static final Property<Boolean> depositRequired = new Property<Boolean>(Account.class, "depositRequired");

  public static final Property<String> bidderNo = new Property<String>(Account.class, "bidderNo");

  public static final LongProperty biddingAvailable = new LongProperty(Account.class, "biddingAvailable");

  public static final LongProperty maxBiddingLimit = new LongProperty(Account.class, "maxBiddingLimit");

  public static final Property<String> currency = new Property<String>(Account.class, "currency");

  public static final Property<String> primaryIndustryCode = new Property<String>(Account.class, "primaryIndustryCode");

  public static final Property<String> jobTitle = new Property<String>(Account.class, "jobTitle");

  public static final Property<String> companySize = new Property<String>(Account.class, "companySize");

  /**
   * Holds the referenced Phone's contactPointId as a long, not a Phone object. Account_Container
   * fills it from the nested phone container.
   */
  public static final LongProperty mainPhone_contactPointId = new LongProperty(Account.class, "mainPhone_contactPointId");

  public static final LongProperty cellPhone_contactPointId = new LongProperty(Account.class, "cellPhone_contactPointId");

  public static final IntProperty depositPercent = new IntProperty(Account.class, "depositPercent");

  public static final IntProperty cautionStatus = new IntProperty(Account.class, "cautionStatus");

  /**
   * This is the only column in Account_Container's primary clause and in its foreign-key
   * containers.
   */
  public static final IntProperty index = new IntProperty(Account.class, "index");

  /**
   * Delegates to getProperty, so an unknown name throws here as well.
   */
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a bare name and an already quoted one reach the same case. For example,
    // both index and `index` return the index property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`accountId`": {
        return accountId;
      }
      case "`organizationId`": {
        return organizationId;
      }
      case "`accountType`": {
        return accountType;
      }
      case "`biddingActive`": {
        return biddingActive;
      }
      case "`depositRequired`": {
        return depositRequired;
      }
      case "`bidderNo`": {
        return bidderNo;
      }
      case "`biddingAvailable`": {
        return biddingAvailable;
      }
      case "`maxBiddingLimit`": {
        return maxBiddingLimit;
      }
      case "`currency`": {
        return currency;
      }
      case "`primaryIndustryCode`": {
        return primaryIndustryCode;
      }
      case "`jobTitle`": {
        return jobTitle;
      }
      case "`companySize`": {
        return companySize;
      }
      case "`mainPhone_contactPointId`": {
        return mainPhone_contactPointId;
      }
      case "`cellPhone_contactPointId`": {
        return cellPhone_contactPointId;
      }
      case "`depositPercent`": {
        return depositPercent;
      }
      case "`cautionStatus`": {
        return cautionStatus;
      }
      case "`index`": {
        return index;
      }
      // A name outside these eighteen columns, such as another table's column, throws instead of
      // returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call. Its order, from name first to index last, matches bind
    // positions 1 to 18 in Account_Container.bindToInsertStatement.
    return new IProperty[]{name,accountId,organizationId,accountType,biddingActive,depositRequired,bidderNo,biddingAvailable,maxBiddingLimit,currency,primaryIndustryCode,jobTitle,companySize,mainPhone_contactPointId,cellPhone_contactPointId,depositPercent,cautionStatus,index};
  }
}
