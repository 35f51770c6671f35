/*
 * Stores SaleMapData in the SaleMapData table, keyed by the text locationId, and cascades each
 * write to the ground overlays, placemarks and lots the model returns. Each insert, save, update
 * and delete variant, with or without a DatabaseWrapper, handles those three child collections in
 * that order before the parent row. Delete also sets the three fields to null. Only locationId,
 * title and initialZoomLevel are columns here; the platform flags and the child collections are
 * not.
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

public final class SaleMapData_Adapter extends ModelAdapter<SaleMapData> {
    /**
     * Constructor, takes in the database definition.
     */
    public SaleMapData_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Returns the model class handled by this adapter.
     */
    public final Class<SaleMapData> getModelClass() {
        return SaleMapData.class;
    }

    /**
     * Builds the {@link ConditionGroup} matching the primary key of the given model.
     */
    public final ConditionGroup getPrimaryConditionClause(SaleMapData model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The text locationId alone identifies a row, matching the PRIMARY KEY in the creation
        // query.
        clause.and(SaleMapData_Table.locationId.eq(model.locationId));
        return clause;
    }

    /**
     * Returns all column {@link IProperty} of the SaleMapData table.
     */
    public final IProperty[] getAllColumnProperties() {
        return SaleMapData_Table.getAllColumnProperties();
    }

    public final void bindToInsertStatement(DatabaseStatement databaseStatement, SaleMapData model,
                                            int count) {
        if (model.locationId != null) {
            databaseStatement.bindString(1 + count, model.locationId);
        } else {
            databaseStatement.bindNull(1 + count);
        }
        if (model.title != null) {
            databaseStatement.bindString(2 + count, model.title);
        } else {
            databaseStatement.bindNull(2 + count);
        }
        // The zoom level is a primitive and is always bound, as 0 when unset; the strings fall
        // back to NULL instead.
        databaseStatement.bindDouble(3 + count, model.initialZoomLevel);
    }

    public final void bindToContentValues(ContentValues values, SaleMapData model) {
        // There is no autoincrement key, so the full ContentValues are just the insert values,
        // locationId included.
        bindToInsertValues(values, model);
    }

    public final void bindToInsertValues(ContentValues values, SaleMapData model) {
        if (model.locationId != null) {
            values.put(SaleMapData_Table.locationId.getCursorKey(), model.locationId);
        } else {
            values.putNull(SaleMapData_Table.locationId.getCursorKey());
        }
        if (model.title != null) {
            values.put(SaleMapData_Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(SaleMapData_Table.title.getCursorKey());
        }
        values.put(SaleMapData_Table.initialZoomLevel.getCursorKey(), model.initialZoomLevel);
    }

    public final void bindToStatement(DatabaseStatement databaseStatement, SaleMapData model) {
        // count is 0 because the compiled and insert queries are identical, with locationId at
        // position 1.
        bindToInsertStatement(databaseStatement, model, 0);
    }

    public final boolean exists(SaleMapData model, DatabaseWrapper wrapper) {
        // There is no id shortcut, so every call runs a COUNT query on locationId.
        return new Select(Method.count()).from(SaleMapData.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Get the query used to create the table from the {@link SaleMapData_Adapter}.
     */
    public final String getCreationQuery() {
        // Only three columns; iOSEnabled, androidEnabled and the child collections are not stored
        // in this table.
        return "CREATE TABLE IF NOT EXISTS `SaleMapData`(`locationId` TEXT,`title` TEXT,`initialZoomLevel` REAL, PRIMARY KEY(`locationId`));";
    }

    public final void loadFromCursor(Cursor cursor, SaleMapData model) {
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
        int index_initialZoomLevel = cursor.getColumnIndex("initialZoomLevel");
        if (index_initialZoomLevel != -1 && !cursor.isNull(index_initialZoomLevel)) {
            // The REAL column is read with getFloat, so it comes back at float precision.
            model.initialZoomLevel = cursor.getFloat(index_initialZoomLevel);
        } else {
            model.initialZoomLevel = 0;
        }
    }

    /**
     * Creates a new, empty {@link SaleMapData}.
     */
    public final SaleMapData newInstance() {
        return new SaleMapData();
    }

    /**
     * Returns the name of the {@link SaleMapData} table in the DB.
     */
    public final String getTableName() {
        return "`SaleMapData`";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `SaleMapData`(`locationId`,`title`,`initialZoomLevel`) VALUES (?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SaleMapData`(`locationId`,`title`,`initialZoomLevel`) VALUES (?,?,?)";
    }

    public final BaseProperty getProperty(String columnName) {
        return SaleMapData_Table.getProperty(columnName);
    }

    public final void delete(SaleMapData model) {
        // Children are deleted before the parent row. getGroundOverlays is called once for the
        // null test and again for the loop.
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.delete();
            }
        }
        // Clearing each field after its children are deleted stops the model from handing back
        // deleted objects. For lots, a later getLots then queries LotLocation by eventId instead.
        model.groundOverlays = null;
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.delete();
            }
        }
        model.placemarks = null;
        // getLots builds a new list on each call, either by copying the map or by running a query,
        // so the check and the loop each do that work.
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.delete();
            }
        }
        model.lots = null;
        // The parent row is deleted last, after all three child collections.
        super.delete(model);
    }

    public final void insert(SaleMapData model) {
        // Each child is inserted before the parent row.
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.insert();
            }
        }
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.insert();
            }
        }
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.insert();
            }
        }
        super.insert(model);
    }

    public final void save(SaleMapData model) {
        // save is forwarded to each child in the same order, and the parent is saved last.
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.save();
            }
        }
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.save();
            }
        }
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.save();
            }
        }
        super.save(model);
    }

    public final void update(SaleMapData model) {
        // update is forwarded to each child in the same order, and the parent is updated last.
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.update();
            }
        }
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.update();
            }
        }
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.update();
            }
        }
        super.update(model);
    }

    /**
     * The wrapper variants repeat the same cascade but pass the caller's DatabaseWrapper to every
     * child and to the parent, so all the writes go through that one wrapper.
     */
    public final void insert(SaleMapData model, DatabaseWrapper wrapper) {
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.insert(wrapper);
            }
        }
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.insert(wrapper);
            }
        }
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.insert(wrapper);
            }
        }
        super.insert(model, wrapper);
    }

    public final void save(SaleMapData model, DatabaseWrapper wrapper) {
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.save(wrapper);
            }
        }
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.save(wrapper);
            }
        }
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.save(wrapper);
            }
        }
        super.save(model, wrapper);
    }

    public final void update(SaleMapData model, DatabaseWrapper wrapper) {
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.update(wrapper);
            }
        }
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.update(wrapper);
            }
        }
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.update(wrapper);
            }
        }
        super.update(model, wrapper);
    }

    /**
     * Same order as delete without a wrapper: children through the wrapper first, each field
     * cleared after its children, parent row last.
     */
    public final void delete(SaleMapData model, DatabaseWrapper wrapper) {
        if (model.getGroundOverlays() != null) {
            for (BaseModel foreignKeyModel : model.getGroundOverlays()) {
                foreignKeyModel.delete(wrapper);
            }
        }
        model.groundOverlays = null;
        if (model.getPlacemarks() != null) {
            for (BaseModel foreignKeyModel : model.getPlacemarks()) {
                foreignKeyModel.delete(wrapper);
            }
        }
        model.placemarks = null;
        if (model.getLots() != null) {
            for (BaseModel foreignKeyModel : model.getLots()) {
                foreignKeyModel.delete(wrapper);
            }
        }
        model.lots = null;
        super.delete(model, wrapper);
    }
}
