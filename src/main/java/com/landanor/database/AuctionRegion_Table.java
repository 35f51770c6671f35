/*
 * Holds one typed DBFlow Property per column of the AuctionRegion table and maps column names back
 * to them. getAllColumnProperties lists them in the same order as the insert columns. getProperty,
 * also reached through PROPERTY_CONVERTER, resolves a name to its property.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class AuctionRegion_Table {
    public static final Property<String> fullPath = new Property<String>(AuctionRegion.class, "fullPath");
    public static final Property<String> parentRegion_fullPath = new Property<String>(AuctionRegion.class, "parentRegion_fullPath");
    public static final Property<String> name = new Property<String>(AuctionRegion.class, "name");
    public static final Property<Boolean> selectedForFilter = new Property<Boolean>(AuctionRegion.class, "selectedForFilter");
    /**
     * Lets content-provider code turn a column name into a property through getProperty.
     */
    public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
        public IProperty fromName(String columnName) {
            return AuctionRegion_Table.getProperty(columnName);
        }
    };

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{fullPath, parentRegion_fullPath, name, selectedForFilter};
    }

    public static BaseProperty getProperty(String columnName) {
        // The name is backtick-quoted first if needed, so both "name" and "`name`" match the same
        // case.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`fullPath`":
                return fullPath;
            case "`parentRegion_fullPath`":
                return parentRegion_fullPath;
            case "`name`":
                return name;
            case "`selectedForFilter`":
                return selectedForFilter;
            default:
                // Any other name, including a column of a different table, throws here instead of
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
