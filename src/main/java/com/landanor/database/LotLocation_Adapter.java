/*
 * Maps LotLocation objects to the `LotLocation` table through DBFlow's ModelAdapter, with lot as
 * the primary key. Writes bind eight columns in the fixed order lot, eventId, longitude, latitude,
 * equipmentId, equipmentName, name, description, either into a prepared statement or into
 * ContentValues, and loadFromCursor reads them back by name. Fields of LotLocation outside these
 * eight, such as altitude or the created and modified values, are not written or read here. Column
 * lookups go through LotLocation_Table.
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

public final class LotLocation_Adapter extends
    ModelAdapter<LotLocation> {

  public LotLocation_Adapter(DatabaseHolder holder,
  DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LotLocation_Table.getAllColumnProperties();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The placeholder positions follow this column list, from lot at 1 to description at 8,
    // matching the indexes used in bindToInsertStatement.
    return "INSERT INTO `LotLocation`(`lot`,`eventId`,`longitude`,`latitude`,`equipmentId`,`equipmentName`,`name`,`description`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Longitude is declared before latitude, and every binder and reader here keeps that order.
    return "CREATE TABLE IF NOT EXISTS `LotLocation`(`lot` TEXT,`eventId` TEXT,`longitude` REAL,`latitude` REAL,`equipmentId` INTEGER,`equipmentName` TEXT,`name` TEXT,`description` TEXT, PRIMARY KEY(`lot`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LotLocation`(`lot`,`eventId`,`longitude`,`latitude`,`equipmentId`,`equipmentName`,`name`,`description`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<LotLocation> getModelClass() {
    return LotLocation.class;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return LotLocation_Table.getProperty(columnName);
  }

  @Override
  public final String getTableName() {
    return "`LotLocation`";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      LotLocation model) {
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      LotLocation model, int position) {
    // With position p, each column binds at its place in the list plus p. A null string field is
    // bound as SQL NULL.
    String v= model.lot;
    if (v != null) {
      statement.bindString(1 + position, v);
    } else {
        statement.bindNull(1 + position);
    }
    v= model.eventId;
    if (v != null) {
      statement.bindString(2 + position, v);
    } else {
        statement.bindNull(2 + position);
    }
    // Longitude binds before latitude to match the query's column list; swapping the two indexes
    // would store the coordinates reversed.
    statement.bindDouble(3 + position, model.longitude);
    statement.bindDouble(4 + position, model.latitude);
    // Primitive fields always bind a value, so a never-set equipmentId or coordinate is written as
    // 0 rather than NULL.
    statement.bindLong(5 + position, model.equipmentId);
    v= model.equipmentName;
    if (v != null) {
      statement.bindString(6 + position, v);
    } else {
        statement.bindNull(6 + position);
    }
    v= model.name;
    if (v != null) {
      statement.bindString(7 + position, v);
    } else {
        statement.bindNull(7 + position);
    }
    v= model.description;
    if (v != null) {
      statement.bindString(8 + position, v);
    } else {
        statement.bindNull(8 + position);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      LotLocation model) {
    if (model.lot != null) {
      String v= model.lot;
      values.put(LotLocation_Table.lot.getCursorKey(), v);
    } else {
        values.putNull(LotLocation_Table.lot.getCursorKey());
    }
    if (model.eventId != null) {
      String v= model.eventId;
      values.put(LotLocation_Table.eventId.getCursorKey(), v);
    } else {
        values.putNull(LotLocation_Table.eventId.getCursorKey());
    }
    // Numeric fields are always put, while string fields get an explicit null entry when unset.
    values.put(LotLocation_Table.longitude.getCursorKey(), model.longitude);
    values.put(LotLocation_Table.latitude.getCursorKey(), model.latitude);
    values.put(LotLocation_Table.equipmentId.getCursorKey(), model.equipmentId);
    if (model.equipmentName != null) {
      String v= model.equipmentName;
      values.put(LotLocation_Table.equipmentName.getCursorKey(), v);
    } else {
        values.putNull(LotLocation_Table.equipmentName.getCursorKey());
    }
    if (model.name != null) {
      String v= model.name;
      values.put(LotLocation_Table.name.getCursorKey(), v);
    } else {
        values.putNull(LotLocation_Table.name.getCursorKey());
    }
    if (model.description != null) {
      String v= model.description;
      values.put(LotLocation_Table.description.getCursorKey(), v);
    } else {
        values.putNull(LotLocation_Table.description.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      LotLocation model) {
    // Position 0 aligns the indexes with the eight placeholders of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(LotLocation model, DatabaseWrapper wrapper) {
      // True when at least one row has the model's lot value.
      return new Select(new IProperty[]{Method.count()}).from(LotLocation.class)
          .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LotLocation model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are identified by lot alone; eventId and equipmentId play no part in matching.
    clause.and(LotLocation_Table.lot.eq(model.lot));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LotLocation model) {
    // A missing column (index -1) is handled like a SQL NULL, so the field falls back to null or
    // 0.
    int index= cursor.getColumnIndex("lot");
    if(index != -1 && !cursor.isNull(index)) {
      model.lot= cursor.getString(index);
    } else {
        model.lot= null;
    }
    index= cursor.getColumnIndex("eventId");
    if(index != -1 && !cursor.isNull(index)) {
      model.eventId= cursor.getString(index);
    } else {
        model.eventId= null;
    }
    index= cursor.getColumnIndex("longitude");
    if(index != -1 && !cursor.isNull(index)) {
      model.longitude= cursor.getDouble(index);
    } else {
        // Both coordinates default to 0, so a row with NULL coordinates loads at latitude 0 and
        // longitude 0.
        model.longitude= 0;
    }
    index= cursor.getColumnIndex("latitude");
    if(index != -1 && !cursor.isNull(index)) {
      model.latitude= cursor.getDouble(index);
    } else {
        model.latitude= 0;
    }
    index= cursor.getColumnIndex("equipmentId");
    if(index != -1 && !cursor.isNull(index)) {
      model.equipmentId= cursor.getLong(index);
    } else {
        model.equipmentId= 0;
    }
    index= cursor.getColumnIndex("equipmentName");
    if(index != -1 && !cursor.isNull(index)) {
      model.equipmentName= cursor.getString(index);
    } else {
        model.equipmentName= null;
    }
    index= cursor.getColumnIndex("name");
    if(index != -1 && !cursor.isNull(index)) {
      model.name= cursor.getString(index);
    } else {
        model.name= null;
    }
    index= cursor.getColumnIndex("description");
    if(index != -1 && !cursor.isNull(index)) {
      model.description= cursor.getString(index);
    } else {
        model.description= null;
    }
  }

  @Override
  public final LotLocation newInstance() {
    // Returns an empty LotLocation for loadFromCursor to fill.
    return new LotLocation();
  }
}
