/*
 * Maps AuctionRegion objects to rows of the self-referencing AuctionRegion table for DBFlow, and
 * maps rows back to objects. Writes go through bindToInsertStatement or bindToInsertValues. Both
 * place fullPath, the parent's fullPath, name and the converted selectedForFilter flag in the same
 * order as the insert query's columns, and loadFromCursor reads them back. exists finds a row by
 * its fullPath primary key through getPrimaryConditionClause. The insert, save, update and delete
 * overrides first apply the same operation to each child region returned by getChildRegions, and
 * only then to the region itself, so a call on one region also reaches its children.
 */
package com.landanor.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Iterator;

public final class AuctionRegion_Adapter extends ModelAdapter<AuctionRegion> {
    /**
     * Constructor for a ModelAdapter
     *
     * @param databaseDefinition The {@link DatabaseDefinition} that links to this ModelAdapter
     * @param holder             The {@link DatabaseHolder} that links to this ModelAdapter
     */
    public AuctionRegion_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // The holder is not used; the adapter is tied to its database only through the definition
        // passed to the superclass.
        super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties() {
        return AuctionRegion_Table.getAllColumnProperties();
    }

    public final java.lang.String getCompiledStatementQuery() {
        // The column order here fixes bind positions 1 to 4 used by bindToInsertStatement, so
        // changing one means changing the other. The text is the same as getInsertStatementQuery.
        return "INSERT INTO `AuctionRegion`(`fullPath`,`parentRegion_fullPath`,`name`,`selectedForFilter`) VALUES (?,?,?,?)";
    }

    public final String getCreationQuery() {
        // parentRegion_fullPath is a foreign key into this same table's fullPath, so regions form
        // a tree keyed by path. The referenced table name is looked up through FlowManager. With
        // NO ACTION, updating or deleting a parent row does not cascade to its children at the SQL
        // level.
        return ("CREATE TABLE IF NOT EXISTS `AuctionRegion`(`fullPath` TEXT,`parentRegion_fullPath` TEXT,`name` TEXT,`selectedForFilter` INTEGER, PRIMARY KEY(`fullPath`), FOREIGN KEY(`parentRegion_fullPath`) REFERENCES "
                + FlowManager.getTableName(AuctionRegion.class) + "(`fullPath`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `AuctionRegion`(`fullPath`,`parentRegion_fullPath`,`name`,`selectedForFilter`) VALUES (?,?,?,?)";
    }

    public final Class<AuctionRegion> getModelClass() {
        return AuctionRegion.class;
    }

    public final BaseProperty getProperty(String propertyName) {
        return AuctionRegion_Table.getProperty(propertyName);
    }

    public final String getTableName() {
        return "`AuctionRegion`";
    }

    public final void bindToContentValues(ContentValues contentValues, AuctionRegion model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Positions are 1-based and shifted by i: with i = 0 the four values land at 1, 2, 3 and 4,
     * and with i = 3 they land at 4, 5, 6 and 7. A null field becomes SQL NULL instead of being
     * skipped, so every placeholder is bound.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, AuctionRegion model, int i) {
        if (model.fullPath != null) {
            databaseStatement.bindString(1 + i, model.fullPath);
        } else {
            databaseStatement.bindNull(1 + i);
        }
        if (model.parentRegion != null) {
            // Only the parent's key is stored, read as the fullPath value inside the parent's
            // ForeignKeyContainer. A parent with no fullPath is stored as NULL, exactly like
            // having no parent.
            if (model.parentRegion.getStringValue("fullPath") != null) {
                databaseStatement.bindString(2 + i, model.parentRegion.getStringValue("fullPath"));
            } else {
                databaseStatement.bindNull(2 + i);
            }
        } else {
            databaseStatement.bindNull(2 + i);
        }
        if (model.name != null) {
            databaseStatement.bindString(3 + i, model.name);
        } else {
            databaseStatement.bindNull(3 + i);
        }
        Integer integer;
        if (model.selectedForFilter != null) {
            // The Boolean type converter registered with FlowManager turns the flag into the
            // Integer kept in the INTEGER column. A null flag skips conversion and is bound as
            // NULL.
            integer = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.selectedForFilter);
        } else {
            integer = null;
        }
        if (integer != null) {
            databaseStatement.bindLong(4 + i, integer.intValue());
        } else {
            databaseStatement.bindNull(4 + i);
        }
    }

    /**
     * Same mapping as bindToInsertStatement, but each value is keyed by its column's cursor key in
     * a ContentValues map, for write paths that use ContentValues instead of a compiled statement.
     */
    public final void bindToInsertValues(ContentValues contentValues, AuctionRegion model) {
        if (model.fullPath != null) {
            contentValues.put(AuctionRegion_Table.fullPath.getCursorKey(), model.fullPath);
        } else {
            contentValues.putNull(AuctionRegion_Table.fullPath.getCursorKey());
        }
        if (model.parentRegion != null) {
            if (model.parentRegion.getStringValue("fullPath") != null) {
                contentValues.put(AuctionRegion_Table.parentRegion_fullPath.getCursorKey(), model.parentRegion.getStringValue("fullPath"));
            } else {
                contentValues.putNull(AuctionRegion_Table.parentRegion_fullPath.getCursorKey());
            }
        } else {
            contentValues.putNull("`parentRegion_fullPath`");
        }
        if (model.name != null) {
            contentValues.put(AuctionRegion_Table.name.getCursorKey(), model.name);
        } else {
            contentValues.putNull(AuctionRegion_Table.name.getCursorKey());
        }
        Integer integer;
        if (model.selectedForFilter != null) {
            integer = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.selectedForFilter);
        } else {
            integer = null;
        }
        if (integer != null) {
            contentValues.put(AuctionRegion_Table.selectedForFilter.getCursorKey(), integer);
        } else {
            contentValues.putNull(AuctionRegion_Table.selectedForFilter.getCursorKey());
        }
    }

    public final void bindToStatement(DatabaseStatement databaseStatement, AuctionRegion model) {
        // Offset 0 binds the columns at positions 1 to 4, matching getCompiledStatementQuery.
        bindToInsertStatement(databaseStatement, model, 0);
    }

    public final boolean exists(AuctionRegion model, DatabaseWrapper databaseWrapper) {
        IProperty[] properties = new IProperty[1];
        properties[0] = Method.count();
        // Runs a COUNT query restricted by the primary-key condition; any count above zero means a
        // row with this fullPath already exists.
        return new Select(properties).from(AuctionRegion.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    public final ConditionGroup getPrimaryConditionClause(AuctionRegion model) {
        ConditionGroup clause = ConditionGroup.clause();
        // fullPath alone is the key, so two regions with the same path refer to the same row.
        clause.and(AuctionRegion_Table.fullPath.eq(model.fullPath));
        return clause;
    }

    /**
     * Columns are looked up by name, so a cursor over a partial projection still works: a missing
     * column (index -1) or SQL NULL sets the field to null.
     */
    public final void loadFromCursor(Cursor cursor, AuctionRegion model) {
        int columnIndex = cursor.getColumnIndex("fullPath");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.fullPath = cursor.getString(columnIndex);
        } else {
            model.fullPath = null;
        }
        int columnIndex2 = cursor.getColumnIndex("parentRegion_fullPath");
        // The parent object is not loaded here; only a ForeignKeyContainer holding the parent's
        // fullPath is created. If this column is missing or NULL, parentRegion keeps whatever
        // value the model already had.
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(AuctionRegion.class);
            foreignKeyContainer.put("fullPath", cursor.getString(columnIndex2));
            model.parentRegion = foreignKeyContainer;
        }
        int columnIndex3 = cursor.getColumnIndex("name");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            model.name = cursor.getString(columnIndex3);
        } else {
            model.name = null;
        }
        int columnIndex4 = cursor.getColumnIndex("selectedForFilter");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            // Reads the stored integer and turns it back into a Boolean through the same converter
            // used when writing.
            model.selectedForFilter = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(columnIndex4));
        } else {
            model.selectedForFilter = null;
        }
    }

    public final AuctionRegion newInstance() {
        return new AuctionRegion();
    }

    public final void delete(AuctionRegion model) {
        // Each child is deleted through its own BaseModel.delete before the parent row. The
        // elements must be BaseModel instances, or the cast throws.
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).delete();
            }
        }
        // Drops the in-memory list once its rows are gone, so the model no longer refers to
        // deleted children.
        model.childRegions = null;
        super.delete(model);
    }

    public final void insert(AuctionRegion model) {
        // Children are written before the region's own row; save and update below keep the same
        // order.
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).insert();
            }
        }
        super.insert(model);
    }

    public final void save(AuctionRegion model) {
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).save();
            }
        }
        super.save(model);
    }

    public final void update(AuctionRegion model) {
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).update();
            }
        }
        super.update(model);
    }

    public final void insert(AuctionRegion model, DatabaseWrapper databaseWrapper) {
        // Passing the wrapper on makes the children use the same database object as the parent
        // rather than the default one.
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).insert(databaseWrapper);
            }
        }
        super.insert(model, databaseWrapper);
    }

    public final void save(AuctionRegion model, DatabaseWrapper databaseWrapper) {
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).save(databaseWrapper);
            }
        }
        super.save(model, databaseWrapper);
    }

    public final void update(AuctionRegion model, DatabaseWrapper databaseWrapper) {
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).update(databaseWrapper);
            }
        }
        super.update(model, databaseWrapper);
    }

    /**
     * Same order as delete(model), parent last, but every row is removed through the given
     * wrapper; childRegions is cleared the same way afterwards.
     */
    public final void delete(AuctionRegion model, DatabaseWrapper databaseWrapper) {
        if (model.getChildRegions() != null) {
            Iterator it = model.getChildRegions().iterator();
            while (it.hasNext()) {
                ((BaseModel) it.next()).delete(databaseWrapper);
            }
        }
        model.childRegions = null;
        super.delete(model, databaseWrapper);
    }
}
