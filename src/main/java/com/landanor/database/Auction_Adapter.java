/*
 * Moves Auction objects in and out of the `Auction` SQLite table. It supplies the table's CREATE
 * and INSERT SQL, binds an Auction's fourteen fields in a fixed column order to statement
 * parameters or ContentValues, and fills an Auction back in from a cursor row. Three fields, date,
 * urls and timestamp, are separate models linked by their auctionId. Binding saves each non-null
 * one first and stores its auctionId. Loading runs a one-row query for each non-null link column.
 * eventId alone identifies a row, and column metadata comes from Auction_Table.
 */
package com.landanor.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Auction_Adapter extends ModelAdapter<Auction> {
  public Auction_Adapter(
      com.raizlabs.android.dbflow.config.DatabaseHolder holderMain,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Auction_Table.getAllColumnProperties();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same SQL as the insert query. Its 14 placeholders match, in order, the positions
    // 1 to 14 that bindToInsertStatement fills.
    return "INSERT INTO `Auction`(`eventId`,`name`,`date_auctionId`,`urls_auctionId`,`image`,`isRegisterable`,`isTalEnabled`,`isViewable`,`isBiddingEnabled`,`announcement`,`consigner`,`itemCount`,`isRba`,`timestamp_auctionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // eventId is the primary key. Each link column refers to auctionId in the linked model's
    // table, whose name FlowManager resolves at runtime. With NO ACTION, updates and deletes are
    // not cascaded to or from Auction rows.
    return "CREATE TABLE IF NOT EXISTS `Auction`(`eventId` INTEGER,`name` TEXT,`date_auctionId` INTEGER,`urls_auctionId` INTEGER,`image` TEXT,`isRegisterable` INTEGER,`isTalEnabled` INTEGER,`isViewable` INTEGER,`isBiddingEnabled` INTEGER,`announcement` TEXT,`consigner` TEXT,`itemCount` INTEGER,`isRba` INTEGER,`timestamp_auctionId` INTEGER, PRIMARY KEY(`eventId`), FOREIGN KEY(`date_auctionId`) REFERENCES "
        + FlowManager.getTableName(AuctionDateRange.class)
        + "(`auctionId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`urls_auctionId`) REFERENCES "
        + FlowManager.getTableName(Urls.class)
        + "(`auctionId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`timestamp_auctionId`) REFERENCES "
        + FlowManager.getTableName(Timestamp.class) + "(`auctionId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Auction`(`eventId`,`name`,`date_auctionId`,`urls_auctionId`,`image`,`isRegisterable`,`isTalEnabled`,`isViewable`,`isBiddingEnabled`,`announcement`,`consigner`,`itemCount`,`isRba`,`timestamp_auctionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<Auction> getModelClass() {
    return Auction.class;
  }

  @Override
  public final String getTableName() {
    return "`Auction`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return Auction_Table.getProperty(columnName);
  }

  @Override
  public final void bindToContentValues(android.content.ContentValues values,
      Auction auction) {
    bindToInsertValues(values, auction);
  }

  @Override
  public final void bindToInsertStatement(
      com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement,
      Auction auction, int start) {
    // With start 0, eventId goes to parameter 1 and timestamp_auctionId to 14. Any column added or
    // reordered must shift these offsets and the column list in the insert SQL together.
    sqLiteStatement.bindLong(start + 1, auction.eventId);
    {
      String v = auction.name;
      if (v != null) {
        sqLiteStatement.bindString(start + 2, v);
      }
      else {
        sqLiteStatement.bindNull(start + 2);
      }
    }
    if (auction.date != null) {
      // Saving the linked date here means that every bind of an Auction also writes its date row,
      // before that row's auctionId is bound as the link.
      auction.date.save();
      sqLiteStatement.bindLong(start + 3, auction.date.auctionId);
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (auction.urls != null) {
      auction.urls.save();
      sqLiteStatement.bindLong(start + 4, auction.urls.auctionId);
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    {
      String v = auction.image;
      if (v != null) {
        sqLiteStatement.bindString(start + 5, v);
      }
      else {
        sqLiteStatement.bindNull(start + 5);
      }
    }
    // Booleans are stored as INTEGER 1 or 0; loadFromCursor reads only 1 back as true.
    sqLiteStatement.bindLong(start + 6, auction.isRegisterable ? 1L : 0L);
    sqLiteStatement.bindLong(start + 7, auction.isTalEnabled ? 1L : 0L);
    sqLiteStatement.bindLong(start + 8, auction.isViewable ? 1L : 0L);
    sqLiteStatement.bindLong(start + 9, auction.isBiddingEnabled ? 1L : 0L);
    {
      String v = auction.announcement;
      if (v != null) {
        sqLiteStatement.bindString(start + 10, v);
      }
      else {
        sqLiteStatement.bindNull(start + 10);
      }
    }
    {
      String v = auction.consigner;
      if (v != null) {
        sqLiteStatement.bindString(start + 11, v);
      }
      else {
        sqLiteStatement.bindNull(start + 11);
      }
    }
    sqLiteStatement.bindLong(start + 12, auction.itemCount);
    sqLiteStatement.bindLong(start + 13, auction.isRba ? 1L : 0L);
    if (auction.timestamp != null) {
      auction.timestamp.save();
      sqLiteStatement.bindLong(start + 14, auction.timestamp.auctionId);
    } else {
      sqLiteStatement.bindNull(start + 14);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Auction auction) {
    // Each ContentValues key is the property's cursor key, matching the column names in the table
    // definition.
    values.put(Auction_Table.eventId.getCursorKey(), auction.eventId);
    if (auction.name != null) {
      values.put(Auction_Table.name.getCursorKey(), auction.name);
    } else {
      values.putNull(Auction_Table.name.getCursorKey());
    }
    if (auction.date != null) {
      // As in bindToInsertStatement, the linked row is saved before its auctionId is recorded, so
      // filling ContentValues also writes date, urls and timestamp rows.
      auction.date.save();
      values.put(Auction_Table.date_auctionId.getCursorKey(), auction.date.auctionId);
    } else {
      values.putNull("`date_auctionId`");
    }
    if (auction.urls != null) {
      auction.urls.save();
      values.put(Auction_Table.urls_auctionId.getCursorKey(), auction.urls.auctionId);
    } else {
      values.putNull("`urls_auctionId`");
    }
    if (auction.image != null) {
      values.put(Auction_Table.image.getCursorKey(), auction.image);
    } else {
      values.putNull(Auction_Table.image.getCursorKey());
    }
    // These are the same 1/0 encodings used for statement binding, so both write paths store
    // identical values.
    values.put(Auction_Table.isRegisterable.getCursorKey(), auction.isRegisterable ? 1 : 0);
    values.put(Auction_Table.isTalEnabled.getCursorKey(), auction.isTalEnabled ? 1 : 0);
    values.put(Auction_Table.isViewable.getCursorKey(), auction.isViewable ? 1 : 0);
    values.put(Auction_Table.isBiddingEnabled.getCursorKey(), auction.isBiddingEnabled ? 1 : 0);
    if (auction.announcement != null) {
      values.put(Auction_Table.announcement.getCursorKey(), auction.announcement);
    } else {
      values.putNull(Auction_Table.announcement.getCursorKey());
    }
    if (auction.consigner != null) {
      values.put(Auction_Table.consigner.getCursorKey(), auction.consigner);
    } else {
      values.putNull(Auction_Table.consigner.getCursorKey());
    }
    values.put(Auction_Table.itemCount.getCursorKey(), auction.itemCount);
    values.put(Auction_Table.isRba.getCursorKey(), auction.isRba ? 1 : 0);
    if (auction.timestamp != null) {
      auction.timestamp.save();
      values.put(Auction_Table.timestamp_auctionId.getCursorKey(), auction.timestamp.auctionId);
    } else {
      values.putNull("`timestamp_auctionId`");
    }
  }

  @Override
  public final void bindToStatement(
      com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement,
      Auction auction) {
    // start 0 puts the columns at parameters 1 to 14 of the insert SQL.
    bindToInsertStatement(sqLiteStatement, auction, 0);
  }

  @Override
  public final boolean exists(Auction auction,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Counts the rows whose eventId matches and reports true when at least one exists.
    return new Select(Method.count()).from(Auction.class).where(getPrimaryConditionClause(auction)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Auction auction) {
    ConditionGroup clause = ConditionGroup.clause();
    // eventId alone forms the key, so two Auctions with the same eventId are treated as one row;
    // the other fields do not take part.
    clause.and(Auction_Table.eventId.eq(auction.eventId));
    return clause;
  }

  @Override
  public final void loadFromCursor(
      android.database.Cursor cursor, Auction auction) {
    {
      int index =
          cursor.getColumnIndex("eventId");
      // For scalar columns, a missing column or an SQL NULL resets the field to 0, null or false,
      // so values left from earlier use of the object are cleared.
      if (index != -1 && !cursor.isNull(index)) {
        auction.eventId = cursor.getLong(index);
      } else {
        auction.eventId = 0;
      }
    }
    {
      int index =
          cursor.getColumnIndex("name");
      if (index != -1 && !cursor.isNull(index)) {
        auction.name = cursor.getString(index);
      } else {
        auction.name = null;
      }
    }
    {
      int index =
          cursor.getColumnIndex("date_auctionId");
      if (index != -1 && !cursor.isNull(index)) {
        // This costs one extra query per row. When the column is missing or NULL, date is left as
        // it was, unlike the scalar fields, which are reset. If no matching AuctionDateRange
        // exists, querySingle yields null.
        auction.date = new Select().from(AuctionDateRange.class).where().and(AuctionDateRange_Table.auctionId.eq(cursor.getLong(index))).querySingle();
      }
    }
    {
      int index =
          cursor.getColumnIndex("urls_auctionId");
      if (index != -1 && !cursor.isNull(index)) {
        auction.urls = new Select().from(Urls.class).where().and(Urls_Table.auctionId.eq(cursor.getLong(index))).querySingle();
      }
    }
    {
      int index =
          cursor.getColumnIndex("image");
      if (index != -1 && !cursor.isNull(index)) {
        auction.image = cursor.getString(index);
      } else {
        auction.image = null;
      }
    }
    {
      int index =
          cursor.getColumnIndex("isRegisterable");
      if (index != -1 && !cursor.isNull(index)) {
        // Only a stored 1 reads as true; for example, a stored 2 reads as false.
        auction.isRegisterable = cursor.getInt(index) == 1;
      } else {
        auction.isRegisterable = false;
      }
    }
    {
      int index =
          cursor.getColumnIndex("isTalEnabled");
      if (index != -1 && !cursor.isNull(index)) {
        auction.isTalEnabled = cursor.getInt(index) == 1;
      } else {
        auction.isTalEnabled = false;
      }
    }
    {
      int index =
          cursor.getColumnIndex("isViewable");
      if (index != -1 && !cursor.isNull(index)) {
        auction.isViewable = cursor.getInt(index) == 1;
      } else {
        auction.isViewable = false;
      }
    }
    {
      int index =
          cursor.getColumnIndex("isBiddingEnabled");
      if (index != -1 && !cursor.isNull(index)) {
        auction.isBiddingEnabled = cursor.getInt(index) == 1;
      } else {
        auction.isBiddingEnabled = false;
      }
    }
    {
      int index =
          cursor.getColumnIndex("announcement");
      if (index != -1 && !cursor.isNull(index)) {
        auction.announcement = cursor.getString(index);
      } else {
        auction.announcement = null;
      }
    }
    {
      int index =
          cursor.getColumnIndex("consigner");
      if (index != -1 && !cursor.isNull(index)) {
        auction.consigner = cursor.getString(index);
      } else {
        auction.consigner = null;
      }
    }
    {
      int index =
          cursor.getColumnIndex("itemCount");
      if (index != -1 && !cursor.isNull(index)) {
        // A NULL or missing itemCount reads as 0, the same as a stored zero.
        auction.itemCount = cursor.getInt(index);
      } else {
        auction.itemCount = 0;
      }
    }
    {
      int index =
          cursor.getColumnIndex("isRba");
      if (index != -1 && !cursor.isNull(index)) {
        auction.isRba = cursor.getInt(index) == 1;
      } else {
        auction.isRba = false;
      }
    }
    {
      int index =
          cursor.getColumnIndex("timestamp_auctionId");
      if (index != -1 && !cursor.isNull(index)) {
        // Loaded the same way as date and urls: one query by auctionId, and the field is left
        // untouched when the column is missing or NULL.
        auction.timestamp = new Select().from(Timestamp.class).where().and(Timestamp_Table.auctionId.eq(cursor.getLong(index))).querySingle();
      }
    }
  }

  @Override
  public final Auction newInstance() {
    return new Auction();
  }
}
