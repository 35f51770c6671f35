/*
 * Maps GroundOverlaysItem objects to and from the GroundOverlaysItem table for DBFlow. It supplies
 * the create and insert SQL, binds a model's eleven fields into a prepared statement or
 * ContentValues, and fills a model from a Cursor row. The insert column list, the bind positions
 * and GroundOverlaysItem_Table's column array all use the same eleven columns in the same order,
 * so adding or moving a field means changing all of them together. A row is identified by name
 * alone, and the primary key, getPrimaryConditionClause and exists() all ignore locationId and
 * eventId. Column lookups are handed to GroundOverlaysItem_Table.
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

public final class GroundOverlaysItem_Adapter extends ModelAdapter<GroundOverlaysItem> {
  /**
   * Creates an Adapter with a {@link DatabaseHolder}
   */
  public GroundOverlaysItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is not used; only the database definition is passed to the base adapter.
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return GroundOverlaysItem_Table.getAllColumnProperties();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to getInsertStatementQuery; bindToStatement fills the eleven placeholders in this
    // column order.
    return "INSERT INTO `GroundOverlaysItem`(`locationId`,`name`,`west`,`east`,`north`,`south`,`androidImagePath`,`eventId`,`minZoomLevel`,`maxZoomLevel`,`zIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // name is the only primary key column, so two overlays with the same name cannot be stored as
    // separate rows, even when their locationId or eventId differ.
    return "CREATE TABLE IF NOT EXISTS `GroundOverlaysItem`(`locationId` TEXT,`name` TEXT,`west` REAL,`east` REAL,`north` REAL,`south` REAL,`androidImagePath` TEXT,`eventId` TEXT,`minZoomLevel` REAL,`maxZoomLevel` REAL,`zIndex` REAL, PRIMARY KEY(`name`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `GroundOverlaysItem`(`locationId`,`name`,`west`,`east`,`north`,`south`,`androidImagePath`,`eventId`,`minZoomLevel`,`maxZoomLevel`,`zIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<GroundOverlaysItem> getModelClass() {
    return GroundOverlaysItem.class;
  }

  @Override
  public final BaseProperty getProperty(String fieldName) {
    return GroundOverlaysItem_Table.getProperty(fieldName);
  }

  @Override
  public final String getTableName() {
    return "`GroundOverlaysItem`";
  }

  /**
   * Delegating means the ContentValues match an insert, including the name key column.
   */
  @Override
  public final void bindToContentValues(ContentValues values, GroundOverlaysItem model) {
    bindToInsertValues(values, model);
  }

  /**
   * Positions run from start plus 1 to start plus 11 because SQLite binding counts from 1; with
   * start 0, name goes to slot 2 and zIndex to slot 11. The four text fields bind NULL when they
   * are null. The seven numeric fields are primitives and are always bound, so an edge or zoom
   * level that was never set is stored as 0.0.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GroundOverlaysItem model,
      int start) {
    if (model.locationId != null) {
      statement.bindString(start + 1, model.locationId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.name != null) {
      statement.bindString(start + 2, model.name);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindDouble(start + 3, model.west);
    statement.bindDouble(start + 4, model.east);
    statement.bindDouble(start + 5, model.north);
    statement.bindDouble(start + 6, model.south);
    if (model.androidImagePath != null) {
      statement.bindString(start + 7, model.androidImagePath);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.eventId != null) {
      statement.bindString(start + 8, model.eventId);
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindDouble(start + 9, model.minZoomLevel);
    statement.bindDouble(start + 10, model.maxZoomLevel);
    // The float zIndex is widened to double for binding into the REAL column. For example, 1.5f
    // stays exactly 1.5, but 0.1f becomes 0.10000000149011612.
    statement.bindDouble(start + 11, model.zIndex);
  }

  /**
   * Fills the same eleven keys as the statement binding. Text fields get an explicit null entry
   * when they are null, and numeric fields are boxed into Double, or Float for zIndex.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, GroundOverlaysItem model) {
    if (model.locationId != null) {
      values.put(GroundOverlaysItem_Table.locationId.getCursorKey(), model.locationId);
    } else {
      values.putNull(GroundOverlaysItem_Table.locationId.getCursorKey());
    }
    if (model.name != null) {
      values.put(GroundOverlaysItem_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(GroundOverlaysItem_Table.name.getCursorKey());
    }
    // The four edges need no null check because their fields are primitive doubles.
    values.put(GroundOverlaysItem_Table.west.getCursorKey(), model.west);
    values.put(GroundOverlaysItem_Table.east.getCursorKey(), model.east);
    values.put(GroundOverlaysItem_Table.north.getCursorKey(), model.north);
    values.put(GroundOverlaysItem_Table.south.getCursorKey(), model.south);
    if (model.androidImagePath != null) {
      values.put(GroundOverlaysItem_Table.androidImagePath.getCursorKey(), model.androidImagePath);
    } else {
      values.putNull(GroundOverlaysItem_Table.androidImagePath.getCursorKey());
    }
    if (model.eventId != null) {
      values.put(GroundOverlaysItem_Table.eventId.getCursorKey(), model.eventId);
    } else {
      values.putNull(GroundOverlaysItem_Table.eventId.getCursorKey());
    }
    values.put(GroundOverlaysItem_Table.minZoomLevel.getCursorKey(), model.minZoomLevel);
    values.put(GroundOverlaysItem_Table.maxZoomLevel.getCursorKey(), model.maxZoomLevel);
    values.put(GroundOverlaysItem_Table.zIndex.getCursorKey(), model.zIndex);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GroundOverlaysItem model) {
    // Offset 0 puts the fields in slots 1 through 11.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(GroundOverlaysItem model, DatabaseWrapper wrapper) {
    // Counts rows whose name equals the model's name; a count above zero means an overlay with
    // that name is already stored, whatever its locationId.
    return new Select(Method.count()).from(GroundOverlaysItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(GroundOverlaysItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only name is matched, in line with the table's primary key.
    clause.and(GroundOverlaysItem_Table.name.eq(model.name));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, GroundOverlaysItem model) {
    // A column the cursor lacks gives index -1. In that case, or when the value is NULL, text
    // fields become null and numeric fields become 0, so a row read from a narrower projection
    // resets the missing fields instead of keeping their old values.
    int index_locationId = cursor.getColumnIndex("locationId");
    if (index_locationId != -1 && !cursor.isNull(index_locationId)) {
      model.locationId = cursor.getString(index_locationId);
    } else {
      model.locationId = null;
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_west = cursor.getColumnIndex("west");
    if (index_west != -1 && !cursor.isNull(index_west)) {
      model.west = cursor.getDouble(index_west);
    } else {
      model.west = 0;
    }
    int index_east = cursor.getColumnIndex("east");
    if (index_east != -1 && !cursor.isNull(index_east)) {
      model.east = cursor.getDouble(index_east);
    } else {
      model.east = 0;
    }
    int index_north = cursor.getColumnIndex("north");
    if (index_north != -1 && !cursor.isNull(index_north)) {
      model.north = cursor.getDouble(index_north);
    } else {
      model.north = 0;
    }
    int index_south = cursor.getColumnIndex("south");
    if (index_south != -1 && !cursor.isNull(index_south)) {
      model.south = cursor.getDouble(index_south);
    } else {
      model.south = 0;
    }
    int index_androidImagePath = cursor.getColumnIndex("androidImagePath");
    if (index_androidImagePath != -1 && !cursor.isNull(index_androidImagePath)) {
      model.androidImagePath = cursor.getString(index_androidImagePath);
    } else {
      model.androidImagePath = null;
    }
    int index_eventId = cursor.getColumnIndex("eventId");
    if (index_eventId != -1 && !cursor.isNull(index_eventId)) {
      model.eventId = cursor.getString(index_eventId);
    } else {
      model.eventId = null;
    }
    int index_minZoomLevel = cursor.getColumnIndex("minZoomLevel");
    if (index_minZoomLevel != -1 && !cursor.isNull(index_minZoomLevel)) {
      model.minZoomLevel = cursor.getDouble(index_minZoomLevel);
    } else {
      model.minZoomLevel = 0;
    }
    int index_maxZoomLevel = cursor.getColumnIndex("maxZoomLevel");
    if (index_maxZoomLevel != -1 && !cursor.isNull(index_maxZoomLevel)) {
      model.maxZoomLevel = cursor.getDouble(index_maxZoomLevel);
    } else {
      model.maxZoomLevel = 0;
    }
    // zIndex is read with getFloat to match its float field, while the other numeric columns use
    // getDouble.
    int index_zIndex = cursor.getColumnIndex("zIndex");
    if (index_zIndex != -1 && !cursor.isNull(index_zIndex)) {
      model.zIndex = cursor.getFloat(index_zIndex);
    } else {
      model.zIndex = 0;
    }
  }

  @Override
  public final GroundOverlaysItem newInstance() {
    return new GroundOverlaysItem();
  }
}
