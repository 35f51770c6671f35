/*
 * Maps PlacemarksItem objects to and from rows of the PlacemarksItem SQLite table. Writes use
 * either the eleven-placeholder INSERT filled by bindToInsertStatement or the ContentValues from
 * bindToInsertValues, and loadFromCursor reads a row back. Both follow the column order in
 * PlacemarksItem_Table.getAllColumnProperties and the SQL strings. The string key column is the
 * primary key, so exists and getPrimaryConditionClause identify a row by key alone. The
 * coordinates list and descriptionKey have no column here, so this adapter neither saves nor
 * restores them.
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

public final class PlacemarksItem_Adapter extends ModelAdapter<PlacemarksItem> {
  public PlacemarksItem_Adapter(DatabaseHolder holder, DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<PlacemarksItem> getModelClass() {
    return PlacemarksItem.class;
  }

  @Override
  public final String getTableName() {
    // This backtick-quoted table name is shared with the CREATE and INSERT statements, so all
    // three must change together.
    return "`PlacemarksItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PlacemarksItem_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToContentValues(ContentValues values, PlacemarksItem model) {
    // Reuses the insert mapping so that ContentValues writes cover the same eleven columns.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, PlacemarksItem model, int start) {
    // Slots are 1-based and shifted by start. With start 0, locationId is slot 1, description slot
    // 8, the zoom levels slots 9 and 10, and priority slot 11. Null strings are bound as SQL NULL
    // so that no slot is left unset.
    if (model.locationId != null) {
      sqLiteStatement.bindString(1 + start, model.locationId);
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    if (model.eventId != null) {
      sqLiteStatement.bindString(2 + start, model.eventId);
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    if (model.name != null) {
      sqLiteStatement.bindString(3 + start, model.name);
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    if (model.nameKey != null) {
      sqLiteStatement.bindString(4 + start, model.nameKey);
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
    if (model.key != null) {
      sqLiteStatement.bindString(5 + start, model.key);
    } else {
      sqLiteStatement.bindNull(5 + start);
    }
    if (model.icon != null) {
      sqLiteStatement.bindString(6 + start, model.icon);
    } else {
      sqLiteStatement.bindNull(6 + start);
    }
    if (model.color != null) {
      sqLiteStatement.bindString(7 + start, model.color);
    } else {
      sqLiteStatement.bindNull(7 + start);
    }
    if (model.description != null) {
      sqLiteStatement.bindString(8 + start, model.description);
    } else {
      sqLiteStatement.bindNull(8 + start);
    }
    // The zoom levels and priority are primitives and are always bound. priority is widened to
    // long because integer values are bound through bindLong.
    sqLiteStatement.bindDouble(9 + start, model.minZoomLevel);
    sqLiteStatement.bindDouble(10 + start, model.maxZoomLevel);
    sqLiteStatement.bindLong(11 + start, model.priority);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PlacemarksItem model) {
    // Keys come from the table properties, so the names match the columns read back by
    // loadFromCursor. Null fields are written as explicit NULLs with putNull.
    if (model.locationId != null) {
      values.put(PlacemarksItem_Table.locationId.getCursorKey(), model.locationId);
    } else {
      values.putNull(PlacemarksItem_Table.locationId.getCursorKey());
    }
    if (model.eventId != null) {
      values.put(PlacemarksItem_Table.eventId.getCursorKey(), model.eventId);
    } else {
      values.putNull(PlacemarksItem_Table.eventId.getCursorKey());
    }
    if (model.name != null) {
      values.put(PlacemarksItem_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(PlacemarksItem_Table.name.getCursorKey());
    }
    if (model.nameKey != null) {
      values.put(PlacemarksItem_Table.nameKey.getCursorKey(), model.nameKey);
    } else {
      values.putNull(PlacemarksItem_Table.nameKey.getCursorKey());
    }
    if (model.key != null) {
      values.put(PlacemarksItem_Table.key.getCursorKey(), model.key);
    } else {
      values.putNull(PlacemarksItem_Table.key.getCursorKey());
    }
    if (model.icon != null) {
      values.put(PlacemarksItem_Table.icon.getCursorKey(), model.icon);
    } else {
      values.putNull(PlacemarksItem_Table.icon.getCursorKey());
    }
    if (model.color != null) {
      values.put(PlacemarksItem_Table.color.getCursorKey(), model.color);
    } else {
      values.putNull(PlacemarksItem_Table.color.getCursorKey());
    }
    if (model.description != null) {
      values.put(PlacemarksItem_Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(PlacemarksItem_Table.description.getCursorKey());
    }
    // Primitive fields have no null case and are always written.
    values.put(PlacemarksItem_Table.minZoomLevel.getCursorKey(), model.minZoomLevel);
    values.put(PlacemarksItem_Table.maxZoomLevel.getCursorKey(), model.maxZoomLevel);
    values.put(PlacemarksItem_Table.priority.getCursorKey(), model.priority);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, PlacemarksItem model) {
    // A start of 0 places the values in slots 1 to 11.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final boolean exists(PlacemarksItem model, DatabaseWrapper wrapper) {
    // Issues SELECT COUNT(*) on PlacemarksItem with the key clause. A count above zero means a row
    // with this key is already stored.
    IProperty[] properties = {Method.count()};
    return new Select(properties)
    .from(PlacemarksItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PlacemarksItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    // key is the only primary key column, so placemarks sharing a key map to one row.
    clause.and(PlacemarksItem_Table.key.eq(model.key));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return PlacemarksItem_Table.getProperty(columnName);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PlacemarksItem model) {
    // getColumnIndex returns -1 for columns the cursor does not include. Such columns and SQL
    // NULLs reset the field to null for strings, 0.0 for the zoom levels and 0 for priority, so
    // every stored field is overwritten on each load.
    int index_locationId = cursor.getColumnIndex("locationId");
    if (index_locationId != -1 && !cursor.isNull(index_locationId)) {
      model.locationId = cursor.getString(index_locationId);
    } else {
      model.locationId = null;
    }
    int index_eventId = cursor.getColumnIndex("eventId");
    if (index_eventId != -1 && !cursor.isNull(index_eventId)) {
      model.eventId = cursor.getString(index_eventId);
    } else {
      model.eventId = null;
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_nameKey = cursor.getColumnIndex("nameKey");
    if (index_nameKey != -1 && !cursor.isNull(index_nameKey)) {
      model.nameKey = cursor.getString(index_nameKey);
    } else {
      model.nameKey = null;
    }
    int index_key = cursor.getColumnIndex("key");
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.key = cursor.getString(index_key);
    } else {
      model.key = null;
    }
    int index_icon = cursor.getColumnIndex("icon");
    if (index_icon != -1 && !cursor.isNull(index_icon)) {
      model.icon = cursor.getString(index_icon);
    } else {
      model.icon = null;
    }
    int index_color = cursor.getColumnIndex("color");
    if (index_color != -1 && !cursor.isNull(index_color)) {
      model.color = cursor.getString(index_color);
    } else {
      model.color = null;
    }
    int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.description = cursor.getString(index_description);
    } else {
      model.description = null;
    }
    int index_minZoomLevel = cursor.getColumnIndex("minZoomLevel");
    if (index_minZoomLevel != -1 && !cursor.isNull(index_minZoomLevel)) {
      model.minZoomLevel = cursor.getDouble(index_minZoomLevel);
    } else {
      model.minZoomLevel = 0.0;
    }
    int index_maxZoomLevel = cursor.getColumnIndex("maxZoomLevel");
    if (index_maxZoomLevel != -1 && !cursor.isNull(index_maxZoomLevel)) {
      model.maxZoomLevel = cursor.getDouble(index_maxZoomLevel);
    } else {
      model.maxZoomLevel = 0.0;
    }

    int index_priority = cursor.getColumnIndex("priority");
    if (index_priority != -1 && !cursor.isNull(index_priority)) {
      model.priority = cursor.getInt(index_priority);
    } else {
      model.priority = 0;
    }
  }


  @Override
  public final PlacemarksItem newInstance() {
    return new PlacemarksItem();
  }

  @Override
  public final String getCreationQuery() {
    // The zoom levels are REAL and priority is INTEGER. key carries the PRIMARY KEY constraint,
    // and no foreign keys are declared.
    return "CREATE TABLE IF NOT EXISTS `PlacemarksItem`(`locationId` TEXT,`eventId` TEXT,`name` TEXT,`nameKey` TEXT,`key` TEXT,`icon` TEXT,`color` TEXT,`description` TEXT,`minZoomLevel` REAL,`maxZoomLevel` REAL,`priority` INTEGER, PRIMARY KEY(`key`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders, in the order bindToInsertStatement fills them.
    return "INSERT INTO `PlacemarksItem`(`locationId`,`eventId`,`name`,`nameKey`,`key`,`icon`,`color`,`description`,`minZoomLevel`,`maxZoomLevel`,`priority`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled statement binds identically.
    return "INSERT INTO `PlacemarksItem`(`locationId`,`eventId`,`name`,`nameKey`,`key`,`icon`,`color`,`description`,`minZoomLevel`,`maxZoomLevel`,`priority`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }
}
