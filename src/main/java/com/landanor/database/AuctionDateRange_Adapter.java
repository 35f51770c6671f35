/*
 * Maps AuctionDateRange objects to the AuctionDateRange table. The two Date fields are stored as
 * INTEGER columns through the DateConverter that the holder registers, and a null date becomes SQL
 * NULL in both directions. Inserts bind auctionId, start and end at consecutive positions that
 * must match the column order of the INSERT text. auctionId is the sole primary key, so lookups
 * and existence checks match on it alone.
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

import java.util.Date;

import com.raizlabs.android.dbflow.converter.DateConverter;

public final class AuctionDateRange_Adapter extends ModelAdapter<AuctionDateRange> {
  private final DateConverter dateTypeConverter;

  public AuctionDateRange_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date must be a DateConverter, otherwise this cast throws when the
    // adapter is built.
    dateTypeConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<AuctionDateRange> getModelClass() {
    return AuctionDateRange.class;
  }

  @Override
  public final String getTableName() {
    return "`AuctionDateRange`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AuctionDateRange_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return AuctionDateRange_Table.getProperty(columnName);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AuctionDateRange model) {
    values.put(AuctionDateRange_Table.auctionId.getCursorKey(), model.auctionId);
    // A null date skips the converter and becomes an explicit NULL value.
    Long refstart = model.start != null ? dateTypeConverter.getDBValue(model.start) : null;
    if (refstart != null) {
      values.put(AuctionDateRange_Table.start.getCursorKey(), refstart);
    }  else {
      values.putNull(AuctionDateRange_Table.start.getCursorKey());
    }
    Long refend = model.end != null ? dateTypeConverter.getDBValue(model.end) : null;
    if (refend != null) {
      values.put(AuctionDateRange_Table.end.getCursorKey(), refend);
    }  else {
      values.putNull(AuctionDateRange_Table.end.getCursorKey());
    }
  }

  @Override
  public final AuctionDateRange newInstance() {
    return new AuctionDateRange();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Column order here fixes the bind positions used in bindToInsertStatement.
    return "INSERT INTO `AuctionDateRange`(`auctionId`,`start`,`end`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The compiled statement uses the same text, so both paths share one binding layout.
    return "INSERT INTO `AuctionDateRange`(`auctionId`,`start`,`end`) VALUES (?,?,?)";
  }

  @Override
  public final void bindToContentValues(ContentValues values, AuctionDateRange model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AuctionDateRange model,
      int start) {
    // Positions are 1-based and shifted by start: with start 0, auctionId binds at 1, start at 2
    // and end at 3.
    statement.bindLong(start + 1, model.auctionId);
    Long refstart = model.start != null ? dateTypeConverter.getDBValue(model.start) : null;
    if (refstart != null) {
      statement.bindLong(start + 2, refstart);
    } else {
      statement.bindNull(start + 2);
    }
    Long refend = model.end != null ? dateTypeConverter.getDBValue(model.end) : null;
    if (refend != null) {
      statement.bindLong(start + 3, refend);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final boolean exists(AuctionDateRange model, DatabaseWrapper wrapper) {
    // Issues a COUNT query on the primary-key condition; any matching row means the range exists.
    return new Select(Method.count())
    .from(AuctionDateRange.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AuctionDateRange model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AuctionDateRange model) {
    ConditionGroup clause = ConditionGroup.clause();
    // auctionId is the only key column, so one equality condition identifies the row.
    clause.and(AuctionDateRange_Table.auctionId.eq(model.auctionId));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; dates are stored in INTEGER columns.
    return "CREATE TABLE IF NOT EXISTS `AuctionDateRange`(`auctionId` INTEGER,`start` INTEGER,`end` INTEGER, PRIMARY KEY(`auctionId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AuctionDateRange model) {
    // getColumnIndex returns -1 when the column is absent from the cursor; that case and SQL NULL
    // both reset the field to its default.
    int index_auctionId = cursor.getColumnIndex("auctionId");
    if (index_auctionId != -1 && !cursor.isNull(index_auctionId)) {
      model.auctionId = cursor.getLong(index_auctionId);
    }
    else {
      model.auctionId = 0;
    }
    int index_start = cursor.getColumnIndex("start");
    if (index_start != -1 && !cursor.isNull(index_start)) {
      // Converts the stored long back to a Date through the same converter used on write.
      model.start = dateTypeConverter.getModelValue(cursor.getLong(index_start));
    }
    else {
      model.start = null;
    }
    int index_end = cursor.getColumnIndex("end");
    if (index_end != -1 && !cursor.isNull(index_end)) {
      model.end = dateTypeConverter.getModelValue(cursor.getLong(index_end));
    }
    else {
      model.end = null;
    }
  }
}
