/*
 * Maps Timestamp objects to the `Timestamp` table through DBFlow's ModelAdapter contract, with
 * auctionId as the primary key. Writes bind auctionId, start and end, in that order, into INSERT
 * placeholders or ContentValues. loadFromCursor restores the same three columns, and existence
 * checks match on auctionId alone. Unlike SearchKeyword_Adapter, it overrides no caching methods
 * and adds no cache bookkeeping around writes.
 */
package com.landanor.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Timestamp_Adapter extends ModelAdapter<Timestamp> {
  /**
   * Creates an Adapter with a {@link DatabaseDefinition}
   */
  public Timestamp_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Timestamp> getModelClass() {
    return Timestamp.class;
  }

  @Override
  public final String getTableName() {
    return "`Timestamp`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Timestamp_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Timestamp_Table.getProperty(name);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Timestamp model, int start) {
    // With start 0, auctionId takes index 1, start takes index 2 and end takes index 3, as in
    // getInsertStatementQuery. auctionId is a primitive long and is always bound, while a null
    // start or end becomes SQL NULL.
    statement.bindLong(1 + start, model.auctionId);
    if (model.start != null) {
      statement.bindLong(2 + start, model.start);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.end != null) {
      statement.bindLong(3 + start, model.end);
    } else {
      statement.bindNull(3 + start);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Timestamp model) {
    // Both ContentValues routes write the same three columns, so one delegates to the other.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Timestamp model) {
    // Reuses the insert binding at offset 0, since this statement has the same three placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Timestamp model) {
    // A null start or end gets an explicit putNull, so all three keys are present whatever the
    // field values are.
    values.put(Timestamp_Table.auctionId.getCursorKey(), model.auctionId);
    if (model.start != null) {
      values.put(Timestamp_Table.start.getCursorKey(), model.start);
    } else {
      values.putNull(Timestamp_Table.start.getCursorKey());
    }
    if (model.end != null) {
      values.put(Timestamp_Table.end.getCursorKey(), model.end);
    } else {
      values.putNull(Timestamp_Table.end.getCursorKey());
    }
  }

  @Override
  public final boolean exists(Timestamp model, DatabaseWrapper wrapper) {
    // True when at least one row carries this auctionId.
    return new Select(Method.count()).from(Timestamp.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Timestamp model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Timestamp_Table.auctionId.eq(model.auctionId));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Timestamp model) {
    int index_auctionId = cursor.getColumnIndex("auctionId");
    // A missing column or a NULL value leaves auctionId at 0 but start and end at null, because
    // only the latter are boxed Longs that can hold null.
    if(index_auctionId != -1 && !cursor.isNull(index_auctionId)) {
      model.auctionId = cursor.getLong(index_auctionId);
    } else {
      model.auctionId = 0;
    }
    int index_start = cursor.getColumnIndex("start");
    if(index_start != -1 && !cursor.isNull(index_start)) {
      model.start = cursor.getLong(index_start);
    } else {
      model.start = null;
    }
    int index_end = cursor.getColumnIndex("end");
    if(index_end != -1 && !cursor.isNull(index_end)) {
      model.end = cursor.getLong(index_end);
    } else {
      model.end = null;
    }
  }

  @Override
  public final Timestamp newInstance() {
    return new Timestamp();
  }

  @Override
  public final String getCreationQuery() {
    // auctionId is the only key column, so each auction id has at most one row; start and end are
    // nullable INTEGER columns.
    return "CREATE TABLE IF NOT EXISTS `Timestamp`(`auctionId` INTEGER,`start` INTEGER,`end` INTEGER, PRIMARY KEY(`auctionId`));";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The compiled and insert queries are the same plain three-placeholder INSERT with no conflict
    // clause.
    return "INSERT INTO `Timestamp`(`auctionId`,`start`,`end`) VALUES (?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Timestamp`(`auctionId`,`start`,`end`) VALUES (?,?,?)";
  }
}
