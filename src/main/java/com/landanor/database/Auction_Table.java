/*
 * Gives the Auction table typed column properties for building queries, maps a column name back to
 * its property, and lists every column in table order. The three link columns are long properties
 * that hold the linked row's auctionId. The flag columns are Boolean properties even though
 * Auction_Adapter stores them as INTEGER 1 or 0.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class Auction_Table {
  /**
   * eventId is the primary key in the adapter's CREATE statement and the only column in its
   * primary-key clause.
   */
  public static final LongProperty eventId = new LongProperty(Auction.class, "eventId");

  public static final Property<String> name = new Property<String>(Auction.class, "name");

  /**
   * Holds the auctionId of the linked AuctionDateRange rather than a date value; urls_auctionId
   * and timestamp_auctionId below work the same way.
   */
  public static final LongProperty date_auctionId = new LongProperty(Auction.class, "date_auctionId");

  public static final LongProperty urls_auctionId = new LongProperty(Auction.class, "urls_auctionId");

  public static final Property<String> image = new Property<String>(Auction.class, "image");

  /**
   * Comparisons built from this property compare with the 1 or 0 values the adapter stores.
   */
  public static final Property<Boolean> isRegisterable = new Property<Boolean>(Auction.class, "isRegisterable");

  public static final Property<Boolean> isTalEnabled = new Property<Boolean>(Auction.class, "isTalEnabled");

  public static final Property<Boolean> isViewable = new Property<Boolean>(Auction.class, "isViewable");

  public static final Property<Boolean> isBiddingEnabled = new Property<Boolean>(Auction.class, "isBiddingEnabled");

  public static final Property<String> announcement = new Property<String>(Auction.class, "announcement");

  public static final Property<String> consigner = new Property<String>(Auction.class, "consigner");

  /**
   * itemCount is read and written as a plain int, and a NULL in the table loads as 0.
   */
  public static final IntProperty itemCount = new IntProperty(Auction.class, "itemCount");

  public static final Property<Boolean> isRba = new Property<Boolean>(Auction.class, "isRba");

  public static final LongProperty timestamp_auctionId = new LongProperty(Auction.class, "timestamp_auctionId");

  /**
   * Lookups through this converter behave exactly as getProperty does, including throwing on an
   * unknown name.
   */
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Bare names are quoted first so they match the backtick-quoted case labels; an already quoted
    // name matches too.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`eventId`": {
        return eventId;
      }
      case "`name`": {
        return name;
      }
      case "`date_auctionId`": {
        return date_auctionId;
      }
      case "`urls_auctionId`": {
        return urls_auctionId;
      }
      case "`image`": {
        return image;
      }
      case "`isRegisterable`": {
        return isRegisterable;
      }
      case "`isTalEnabled`": {
        return isTalEnabled;
      }
      case "`isViewable`": {
        return isViewable;
      }
      case "`isBiddingEnabled`": {
        return isBiddingEnabled;
      }
      case "`announcement`": {
        return announcement;
      }
      case "`consigner`": {
        return consigner;
      }
      case "`itemCount`": {
        return itemCount;
      }
      case "`isRba`": {
        return isRba;
      }
      case "`timestamp_auctionId`": {
        return timestamp_auctionId;
      }
      default: {
        // Any name that is not one of these fourteen columns throws IllegalArgumentException.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the column list in the adapter's INSERT SQL. A new array is built on each
    // call.
    return new IProperty[]{eventId,name,date_auctionId,urls_auctionId,image,isRegisterable,isTalEnabled,isViewable,isBiddingEnabled,announcement,consigner,itemCount,isRba,timestamp_auctionId};
  }
}
