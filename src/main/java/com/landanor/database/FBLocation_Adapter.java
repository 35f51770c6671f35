/*
 * Maps FBLocation objects to and from the FBLocation table for DBFlow. It supplies the table's
 * create and insert SQL, binds a model's locationId and title into a prepared statement or
 * ContentValues, and fills a model back from a Cursor row. The insert SQL lists locationId before
 * title, and the bind methods fill positions 1 and 2 in that same order. A row is identified by
 * locationId alone, which both getPrimaryConditionClause and exists() use. Property lookups by
 * name are handed to FBLocation_Table.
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

public final class FBLocation_Adapter extends ModelAdapter<FBLocation> {
  /**
   * Creates an Adapter with a {@link DatabaseHolder}
   */
  public FBLocation_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is not used; only the database definition reaches the base adapter.
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return FBLocation_Table.getAllColumnProperties();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to getInsertStatementQuery; bindToStatement fills its two placeholders in the
    // order locationId, title.
    return "INSERT INTO `FBLocation`(`locationId`,`title`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The primary key is locationId, the same column that getPrimaryConditionClause matches on.
    return "CREATE TABLE IF NOT EXISTS `FBLocation`(`locationId` TEXT,`title` TEXT, PRIMARY KEY(`locationId`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `FBLocation`(`locationId`,`title`) VALUES (?,?)";
  }

  @Override
  public final Class<FBLocation> getModelClass() {
    return FBLocation.class;
  }

  @Override
  public final BaseProperty getProperty(String fieldName) {
    return FBLocation_Table.getProperty(fieldName);
  }

  @Override
  public final String getTableName() {
    // The name comes back with backquotes, the same quoting the SQL strings use for the table.
    return "`FBLocation`";
  }

  /**
   * Delegating means the ContentValues match an insert, so they also carry the locationId key
   * column.
   */
  @Override
  public final void bindToContentValues(ContentValues values, FBLocation model) {
    bindToInsertValues(values, model);
  }

  /**
   * Positions follow the insert column order. start shifts both positions, and the added 1 gives
   * the 1-based indexes SQLite binding expects, so with start 0 locationId goes to slot 1 and
   * title to slot 2. A null field is bound as SQL NULL instead of being passed to bindString.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FBLocation model, int start) {
    if (model.locationId != null) {
      statement.bindString(start + 1, model.locationId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.title != null) {
      statement.bindString(start + 2, model.title);
    } else {
      statement.bindNull(start + 2);
    }
  }

  /**
   * A null field is stored as an explicit null entry, so both keys are present either way.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, FBLocation model) {
    if (model.locationId != null) {
      values.put(FBLocation_Table.locationId.getCursorKey(), model.locationId);
    } else {
      values.putNull(FBLocation_Table.locationId.getCursorKey());
    }
    if (model.title != null) {
      values.put(FBLocation_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(FBLocation_Table.title.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FBLocation model) {
    // Offset 0 puts locationId in slot 1 and title in slot 2.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(FBLocation model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) filtered by the model's locationId; any count above zero means a row
    // with that key is already stored.
    return new Select(Method.count()).from(FBLocation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(FBLocation model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only locationId is matched; title plays no part in identifying a row.
    clause.and(FBLocation_Table.locationId.eq(model.locationId));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, FBLocation model) {
    // getColumnIndex gives -1 when the cursor has no such column. In that case, or when the value
    // is NULL, the field is reset to null rather than left as it was.
    int index_locationId = cursor.getColumnIndex("locationId");
    if (index_locationId != -1 && !cursor.isNull(index_locationId)) {
      model.locationId = cursor.getString(index_locationId);
    } else {
      model.locationId = null;
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.title = cursor.getString(index_title);
    } else {
      model.title = null;
    }
  }

  @Override
  public final FBLocation newInstance() {
    return new FBLocation();
  }
}
