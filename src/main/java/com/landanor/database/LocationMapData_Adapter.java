/*
 * Maps LocationMapData objects to and from a `LocationMapData` table with three columns keyed by
 * locationId, through DBFlow's ModelAdapter. Writes go through bindToInsertStatement or
 * bindToInsertValues, which fill the columns in the fixed order locationId, title,
 * initialZoomLevel, and reads come back through loadFromCursor. Column metadata and name lookups
 * are delegated to LocationMapData_Table. Each delete, insert, save and update override first
 * applies the same operation to every ground overlay and placemark the model returns, then to the
 * model's own row, so child rows are handled before the parent row.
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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LocationMapData_Adapter extends
    ModelAdapter<LocationMapData> {

  public LocationMapData_Adapter(DatabaseHolder holder,
  DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LocationMapData_Table.getAllColumnProperties();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order here must match the 1-based indexes bound in bindToInsertStatement:
    // locationId at 1, title at 2 and initialZoomLevel at 3.
    return "INSERT INTO `LocationMapData`(`locationId`,`title`,`initialZoomLevel`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // locationId alone is the primary key, and it is also the only column that
    // getPrimaryConditionClause matches on when finding this model's row.
    return "CREATE TABLE IF NOT EXISTS `LocationMapData`(`locationId` TEXT,`title` TEXT,`initialZoomLevel` REAL, PRIMARY KEY(`locationId`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LocationMapData`(`locationId`,`title`,`initialZoomLevel`) VALUES (?,?,?)";
  }

  @Override
  public final Class<LocationMapData> getModelClass() {
    return LocationMapData.class;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return LocationMapData_Table.getProperty(columnName);
  }

  @Override
  public final String getTableName() {
    return "`LocationMapData`";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      LocationMapData model) {
    // ContentValues are filled exactly as for an insert, so both paths write all three columns
    // with the same null handling.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      LocationMapData model, int position) {
    // The position argument shifts every index. With position 0 the three values land at 1, 2 and
    // 3, and with position 2 they would land at 3, 4 and 5. A null string field is bound as SQL
    // NULL rather than passed to bindString.
    String v= model.locationId;
    if (v != null) {
      statement.bindString(1 + position, v);
    } else {
        statement.bindNull(1 + position);
    }
    v= model.title;
    if (v != null) {
      statement.bindString(2 + position, v);
    } else {
        statement.bindNull(2 + position);
    }
    // The zoom level is a primitive float, so a number is always bound and never NULL; an unset
    // field writes 0.
    statement.bindDouble(3 + position, model.initialZoomLevel);
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      LocationMapData model) {
    // Keys come from each property's cursor key, so they match the column names that the creation
    // query declares.
    if (model.locationId != null) {
      String v= model.locationId;
      values.put(LocationMapData_Table.locationId.getCursorKey(), v);
    } else {
        values.putNull(LocationMapData_Table.locationId.getCursorKey());
    }
    if (model.title != null) {
      String v= model.title;
      values.put(LocationMapData_Table.title.getCursorKey(), v);
    } else {
        values.putNull(LocationMapData_Table.title.getCursorKey());
    }
    values.put(LocationMapData_Table.initialZoomLevel.getCursorKey(), model.initialZoomLevel);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      LocationMapData model) {
    // Position 0 lines the indexes up with the three placeholders of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(LocationMapData model, DatabaseWrapper wrapper) {
      // Counts the rows whose locationId equals the model's and reports true for any count above
      // zero.
      return new Select(new IProperty[]{Method.count()}).from(LocationMapData.class)
          .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LocationMapData model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(LocationMapData_Table.locationId.eq(model.locationId));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LocationMapData model) {
    // A column missing from the cursor gives index -1 and is treated like a SQL NULL, so a partial
    // projection leaves that field at null or 0.
    int index= cursor.getColumnIndex("locationId");
    if(index != -1 && !cursor.isNull(index)) {
      model.locationId= cursor.getString(index);
    } else {
        model.locationId= null;
    }
    index= cursor.getColumnIndex("title");
    if(index != -1 && !cursor.isNull(index)) {
      model.title= cursor.getString(index);
    } else {
        model.title= null;
    }
    index= cursor.getColumnIndex("initialZoomLevel");
    if(index != -1 && !cursor.isNull(index)) {
      // The column is declared REAL but is read with getFloat, so the loaded value has float
      // precision.
      model.initialZoomLevel= cursor.getFloat(index);
    } else {
        // An absent or NULL zoom level loads as 0, because the primitive field cannot hold null.
        model.initialZoomLevel= 0;
    }
  }

  @Override
  public final LocationMapData newInstance() {
    return new LocationMapData();
  }

  @Override
  public final void delete(LocationMapData model, DatabaseWrapper wrapper) {
    // A null collection is skipped. After each child is deleted, the field is set to null, so this
    // model no longer holds the deleted children when its own row is removed.
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.delete(wrapper);
      }
    }
      model.groundOverlays = null;
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.delete(wrapper);
      }
    }
      model.placemarks = null;
    super.delete(model, wrapper);
  }

  @Override
  public final void delete(LocationMapData model) {
    // Same order as the wrapper overload, but each child and the parent use their default database
    // access instead of a shared wrapper.
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.delete();
      }
    }
      model.groundOverlays = null;
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.delete();
      }
    }
      model.placemarks = null;
    super.delete(model);
  }

  @Override
  public final void insert(LocationMapData model, DatabaseWrapper wrapper) {
    // Ground overlays are inserted first, then placemarks, and the parent row last; a null
    // collection is skipped.
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.insert(wrapper);
      }
    }
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void insert(LocationMapData model) {
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.insert();
      }
    }
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void save(LocationMapData model, DatabaseWrapper wrapper) {
    // Each child is saved before the parent, so a failure in a child stops the parent save from
    // being reached.
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.save(wrapper);
      }
    }
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void save(LocationMapData model) {
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.save();
      }
    }
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void update(LocationMapData model, DatabaseWrapper wrapper) {
    // Children are updated before the parent row, in the same order as insert and save.
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.update(wrapper);
      }
    }
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final void update(LocationMapData model) {
    if(model.getGroundOverlays() != null) {
      for(BaseModel m: model.getGroundOverlays()) {
        m.update();
      }
    }
    if(model.getPlacemarks() != null) {
      for(BaseModel m: model.getPlacemarks()) {
        m.update();
      }
    }
    super.update(model);
  }
}
