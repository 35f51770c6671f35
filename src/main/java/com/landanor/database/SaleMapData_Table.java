/*
 * Column properties for the SaleMapData table, used to build queries and to map a column name back
 * to its property.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class SaleMapData_Table {
    public static final Property<String> locationId = new Property<String>(SaleMapData.class, "locationId");

    public static final Property<String> title = new Property<String>(SaleMapData.class, "title");

    /**
     * A FloatProperty, matching the getFloat read the adapter uses for this REAL column.
     */
    public static final FloatProperty initialZoomLevel = new FloatProperty(SaleMapData.class, "initialZoomLevel");

    public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
        public IProperty fromName(String columnName) {
            return SaleMapData_Table.getProperty(columnName);
        }
    };

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in the same order as the creation query and the insert
        // statements.
        return new IProperty[]{locationId, title, initialZoomLevel};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "title" and "`title`" reach the same
        // case. Any name not listed throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`locationId`": {
                return locationId;
            }
            case "`title`": {
                return title;
            }
            case "`initialZoomLevel`": {
                return initialZoomLevel;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
