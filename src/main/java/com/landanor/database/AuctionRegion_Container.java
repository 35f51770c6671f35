/*
 * Does the same row mapping as the AuctionRegion adapter, but for ModelContainer objects, which
 * hold a region's values by field name instead of in AuctionRegion fields. The constructor
 * registers each field name with its Java type in columnMap. The bind methods read values from the
 * container by those names and write them in insert-column order, and loadFromCursor fills a
 * container from a row. toModel turns a container into an AuctionRegion, and toForeignKeyContainer
 * reduces a region to its fullPath key so it can be used as a parent reference.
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
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.container.BaseModelContainer;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class AuctionRegion_Container extends ModelContainerAdapter<AuctionRegion> {
    /**
     * Constructor for a ModelContainerAdapter
     *
     * @param databaseDefinition The {@link DatabaseDefinition} that links to this ModelContainerAdapter
     * @param holder             The {@link DatabaseHolder} that links to this ModelContainerAdapter
     */
    public AuctionRegion_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Keys are field names, not column names: parentRegion is registered as a
        // ForeignKeyContainer even though its column is parentRegion_fullPath.
        this.columnMap.put("fullPath", String.class);
        this.columnMap.put("parentRegion", ForeignKeyContainer.class);
        this.columnMap.put("name", String.class);
        this.columnMap.put("selectedForFilter", Boolean.class);
    }

    public final Class<AuctionRegion> getModelClass() {
        return AuctionRegion.class;
    }

    public final String getTableName() {
        return "`AuctionRegion`";
    }

    public final void bindToContentValues(ContentValues contentValues, ModelContainer<AuctionRegion, ?> modelContainer) {
        bindToInsertValues(contentValues, modelContainer);
    }

    /**
     * Positions are 1-based and shifted by i. With i = 0, fullPath, parent path, name and flag go
     * to positions 1 through 4, matching the adapter's insert query.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<AuctionRegion, ?> modelContainer, int i) {
        String stringValue = modelContainer.getStringValue("fullPath");
        if (stringValue != null) {
            databaseStatement.bindString(1 + i, stringValue);
        } else {
            databaseStatement.bindNull(1 + i);
        }
        // getInstance wraps whatever is stored under parentRegion as a container of AuctionRegion,
        // so the parent's fullPath is read the same way whatever form the value arrived in. A null
        // result binds NULL.
        ModelContainer instance = modelContainer.getInstance(modelContainer.getValue("parentRegion"), AuctionRegion.class);
        if (instance != null) {
            String stringValue2 = instance.getStringValue("fullPath");
            if (stringValue2 != null) {
                databaseStatement.bindString(2 + i, stringValue2);
            } else {
                databaseStatement.bindNull(2 + i);
            }
        } else {
            databaseStatement.bindNull(2 + i);
        }
        String stringValue3 = modelContainer.getStringValue("name");
        if (stringValue3 != null) {
            databaseStatement.bindString(3 + i, stringValue3);
        } else {
            databaseStatement.bindNull(3 + i);
        }
        // The value read under selectedForFilter goes through the Boolean type converter to get
        // the Integer for the INTEGER column; a null result is bound as NULL.
        Integer num = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("selectedForFilter"));
        if (num != null) {
            databaseStatement.bindLong(4 + i, num.intValue());
        } else {
            databaseStatement.bindNull(4 + i);
        }
    }

    /**
     * Same mapping as bindToInsertStatement, but each value is keyed by its column's cursor key in
     * a ContentValues map.
     */
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<AuctionRegion, ?> modelContainer) {
        String stringValue = modelContainer.getStringValue("fullPath");
        if (stringValue != null) {
            contentValues.put(AuctionRegion_Table.fullPath.getCursorKey(), stringValue);
        } else {
            contentValues.putNull(AuctionRegion_Table.fullPath.getCursorKey());
        }
        ModelContainer instance = modelContainer.getInstance(modelContainer.getValue("parentRegion"), AuctionRegion.class);
        if (instance != null) {
            String stringValue2 = instance.getStringValue("fullPath");
            if (stringValue2 != null) {
                contentValues.put(AuctionRegion_Table.parentRegion_fullPath.getCursorKey(), stringValue2);
            } else {
                contentValues.putNull(AuctionRegion_Table.parentRegion_fullPath.getCursorKey());
            }
        } else {
            contentValues.putNull("`parentRegion_fullPath`");
        }
        String stringValue3 = modelContainer.getStringValue("name");
        if (stringValue3 != null) {
            contentValues.put(AuctionRegion_Table.name.getCursorKey(), stringValue3);
        } else {
            contentValues.putNull(AuctionRegion_Table.name.getCursorKey());
        }
        Integer num = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("selectedForFilter"));
        if (num != null) {
            contentValues.put(AuctionRegion_Table.selectedForFilter.getCursorKey(), num);
        } else {
            contentValues.putNull(AuctionRegion_Table.selectedForFilter.getCursorKey());
        }
    }

    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<AuctionRegion, ?> modelContainer) {
        bindToInsertStatement(databaseStatement, modelContainer, 0);
    }

    public final boolean exists(ModelContainer<AuctionRegion, ?> modelContainer, DatabaseWrapper databaseWrapper) {
        IProperty[] properties = new IProperty[1];
        properties[0] = Method.count();
        // Counts rows whose fullPath equals the container's fullPath; more than zero means the row
        // exists.
        return new Select(properties).from(AuctionRegion.class).where(getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0;
    }

    public final ConditionGroup getPrimaryConditionClause(ModelContainer<AuctionRegion, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(AuctionRegion_Table.fullPath.eq(modelContainer.getStringValue("fullPath")));
        return clause;
    }

    /**
     * A missing or NULL column calls putDefault for that key instead of leaving it unset. This
     * includes parentRegion, so each of the four registered keys is written on every load.
     */
    public final void loadFromCursor(Cursor cursor, ModelContainer<AuctionRegion, ?> modelContainer) {
        int columnIndex = cursor.getColumnIndex("fullPath");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            modelContainer.put("fullPath", cursor.getString(columnIndex));
        } else {
            modelContainer.putDefault("fullPath");
        }
        int columnIndex2 = cursor.getColumnIndex("parentRegion_fullPath");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            modelContainer.putDefault("parentRegion");
        } else {
            // Only the parent's key is kept, wrapped in a ForeignKeyContainer under the field name
            // parentRegion.
            ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(AuctionRegion.class);
            foreignKeyContainer.put("fullPath", cursor.getString(columnIndex2));
            modelContainer.put("parentRegion", foreignKeyContainer);
        }
        int columnIndex3 = cursor.getColumnIndex("name");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            modelContainer.put("name", cursor.getString(columnIndex3));
        } else {
            modelContainer.putDefault("name");
        }
        int columnIndex4 = cursor.getColumnIndex("selectedForFilter");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            modelContainer.put("selectedForFilter", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(columnIndex4)));
        } else {
            modelContainer.putDefault("selectedForFilter");
        }
    }

    /**
     * Produces a reference that holds only the primary key, which is enough to stand in for the
     * region wherever a parent link is needed.
     */
    public final ForeignKeyContainer<AuctionRegion> toForeignKeyContainer(AuctionRegion auctionRegion) {
        ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(AuctionRegion.class);
        foreignKeyContainer.put(AuctionRegion_Table.fullPath, auctionRegion.fullPath);
        return foreignKeyContainer;
    }

    /**
     * Builds a fresh AuctionRegion from the container's values; childRegions is not set here.
     */
    public final AuctionRegion toModel(ModelContainer<AuctionRegion, ?> modelContainer) {
        AuctionRegion auctionRegion = new AuctionRegion();
        auctionRegion.fullPath = modelContainer.getStringValue("fullPath");
        BaseModelContainer baseModelContainer = modelContainer.getInstance(modelContainer.getValue("parentRegion"), AuctionRegion.class);
        // When no parent value is stored, parentRegion is left unassigned on the new object.
        if (baseModelContainer != null) {
            auctionRegion.parentRegion = new ForeignKeyContainer(baseModelContainer);
        }
        auctionRegion.name = modelContainer.getStringValue("name");
        auctionRegion.selectedForFilter = modelContainer.getBooleanValue("selectedForFilter");
        return auctionRegion;
    }
}
