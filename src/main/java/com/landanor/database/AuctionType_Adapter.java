/*
 * Maps AuctionType objects to rows of the AuctionType table for DBFlow, keyed by type. The bind
 * methods write the type and the selection flag in insert-column order, and loadFromCursor reads
 * them back. exists checks for a row with the same type through getPrimaryConditionClause.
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

public final class AuctionType_Adapter extends ModelAdapter<AuctionType> {
    /**
     * Constructor for a ModelAdapter
     *
     * @param databaseDefinition The {@link DatabaseDefinition} that links to this ModelAdapter
     * @param holder             The {@link DatabaseHolder} that links to this ModelAdapter
     */
    public AuctionType_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties() {
        return AuctionType_Table.getAllColumnProperties();
    }

    public final java.lang.String getCompiledStatementQuery() {
        return "INSERT INTO `AuctionType`(`type`,`selectedForFilter`) VALUES (?,?)";
    }

    public final String getCreationQuery() {
        // type is the primary key, so each type name has at most one row; selectedForFilter stores
        // the int flag directly, with no converter.
        return "CREATE TABLE IF NOT EXISTS `AuctionType`(`type` TEXT,`selectedForFilter` INTEGER, PRIMARY KEY(`type`));";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `AuctionType`(`type`,`selectedForFilter`) VALUES (?,?)";
    }

    public final Class<AuctionType> getModelClass() {
        return AuctionType.class;
    }

    public final BaseProperty getProperty(String propertyName) {
        return AuctionType_Table.getProperty(propertyName);
    }

    public final String getTableName() {
        return "`AuctionType`";
    }

    public final void bindToContentValues(ContentValues contentValues, AuctionType model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * With i = 0 the type is bound at position 1 and the flag at 2; a null type becomes SQL NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, AuctionType model, int i) {
        if (model.type != null) {
            databaseStatement.bindString(1 + i, model.type);
        } else {
            databaseStatement.bindNull(1 + i);
        }
        // The flag is a primitive int, so it is always bound as a number and never as NULL.
        databaseStatement.bindLong(2 + i, (long) model.selectedForFilter);
    }

    public final void bindToInsertValues(ContentValues contentValues, AuctionType model) {
        if (model.type != null) {
            contentValues.put(AuctionType_Table.type.getCursorKey(), model.type);
        } else {
            contentValues.putNull(AuctionType_Table.type.getCursorKey());
        }
        // Boxed because ContentValues takes an Integer object.
        contentValues.put(AuctionType_Table.selectedForFilter.getCursorKey(), Integer.valueOf(model.selectedForFilter));
    }

    public final void bindToStatement(DatabaseStatement databaseStatement, AuctionType model) {
        bindToInsertStatement(databaseStatement, model, 0);
    }

    public final boolean exists(AuctionType model, DatabaseWrapper databaseWrapper) {
        IProperty[] properties = new IProperty[1];
        properties[0] = Method.count();
        // Counts rows with this type; a count above zero means the row exists.
        return new Select(properties).from(AuctionType.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    public final ConditionGroup getPrimaryConditionClause(AuctionType model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(AuctionType_Table.type.eq(model.type));
        return clause;
    }

    /**
     * Columns are looked up by name; a missing or NULL type column gives a null type.
     */
    public final void loadFromCursor(Cursor cursor, AuctionType model) {
        int columnIndex = cursor.getColumnIndex("type");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.type = cursor.getString(columnIndex);
        } else {
            model.type = null;
        }
        int columnIndex2 = cursor.getColumnIndex("selectedForFilter");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            model.selectedForFilter = cursor.getInt(columnIndex2);
        } else {
            // A missing or NULL flag reads as 0, so the loaded type counts as not selected.
            model.selectedForFilter = 0;
        }
    }

    public final AuctionType newInstance() {
        return new AuctionType();
    }
}
