/*
 * Column properties for the Registration table. The adapter uses them for its primary-key
 * condition and its ContentValues keys, and to map a column name back to its property. getProperty
 * and PROPERTY_CONVERTER resolve names, and getAllColumnProperties lists all six columns.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;

public final class Registration_Table {
    public static final LongProperty id = new LongProperty(Registration.class, "id");

    public static final IntProperty auction = new IntProperty(Registration.class, "auction");

    public static final Property<String> bidderToken = new Property<String>(Registration.class, "bidderToken");

    public static final Property<String> bidderNo = new Property<String>(Registration.class, "bidderNo");

    public static final Property<String> status = new Property<String>(Registration.class, "status");

    /**
     * The account link is a plain integer column holding the Account's index value.
     */
    public static final IntProperty accountForeignKeyContainer_index = new IntProperty(Registration.class, "accountForeignKeyContainer_index");

    /**
     * Lets name-based lookups go through getProperty, which throws the same exception for unknown
     * names.
     */
    public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
        public IProperty fromName(String columnName) {
            return Registration_Table.getProperty(columnName);
        }
    };

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in the creation query's column order, so a caller that
        // changes it does not affect later calls.
        return new IProperty[]{id, auction, bidderToken, bidderNo, status, accountForeignKeyContainer_index};
    }

    public static BaseProperty getProperty(String columnName) {
        // Example: "status" becomes "`status`" and matches the status case, while an already
        // quoted name passes through as is. Matching is case-sensitive, so "Status" reaches the
        // default and throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`auction`": {
                return auction;
            }
            case "`bidderToken`": {
                return bidderToken;
            }
            case "`bidderNo`": {
                return bidderNo;
            }
            case "`status`": {
                return status;
            }
            case "`accountForeignKeyContainer_index`": {
                return accountForeignKeyContainer_index;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
