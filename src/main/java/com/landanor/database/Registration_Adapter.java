/*
 * Maps Registration objects to the Registration SQLite table for DBFlow. It binds fields to
 * statements and ContentValues, reads rows back from cursors, and supplies the table's SQL. id is
 * an autoincrement key that the library sets through updateAutoIncrement. The account link is
 * stored as the Account's index value. The two INSERT strings, the bind methods, loadFromCursor
 * and getCreationQuery all share one column order, so adding a column means changing each of them.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.SimpleModelContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Registration_Adapter extends ModelAdapter<Registration> {
    /**
     * Constructor, takes in the database definition.
     */
    public Registration_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Returns the model class handled by this adapter.
     */
    public final Class<Registration> getModelClass() {
        return Registration.class;
    }

    /**
     * Builds the {@link ConditionGroup} matching the primary key of the given model.
     */
    public final ConditionGroup getPrimaryConditionClause(Registration model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Matches on id alone; a model that has not been saved yet has id 0.
        clause.and(Registration_Table.id.eq(model.id));
        return clause;
    }

    /**
     * Sets the value of the auto-incrementing primary key.
     */
    public final void updateAutoIncrement(Registration model, Number id) {
        // Narrows whatever Number the library reports to a long.
        model.id = id.longValue();
    }

    /**
     * Return the value of the auto-incremented primary key.
     */
    public final Number getAutoIncrementingId(Registration model) {
        return model.id;
    }

    /**
     * Get the name of the auto-incrementing primary key.
     */
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Returns all column {@link IProperty} of the Registration table.
     */
    public final IProperty[] getAllColumnProperties() {
        return Registration_Table.getAllColumnProperties();
    }

    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Registration model,
                                            int count) {
        // count shifts every placeholder. With count 0 the fields fill positions 1 to 5 of the
        // insert query, which has no id column. bindToStatement binds id at position 1 and passes
        // count 1, so auction lands at position 2 of the six-placeholder compiled query.
        databaseStatement.bindLong(1 + count, model.auction);
        if (model.bidderToken != null) {
            databaseStatement.bindString(2 + count, model.bidderToken);
        } else {
            databaseStatement.bindNull(2 + count);
        }
        if (model.bidderNo != null) {
            databaseStatement.bindString(3 + count, model.bidderNo);
        } else {
            databaseStatement.bindNull(3 + count);
        }
        if (model.status != null) {
            databaseStatement.bindString(4 + count, model.status);
        } else {
            databaseStatement.bindNull(4 + count);
        }
        SimpleModelContainer accountForeignKeyContainerModelContainer = model.accountForeignKeyContainer;
        if (accountForeignKeyContainerModelContainer != null) {
            // Only the container's "index" entry is written. With no container the column is bound
            // as NULL, and the row has no account link.
            databaseStatement.bindLong(5 + count, accountForeignKeyContainerModelContainer.getIntValue("index"));
        } else {
            databaseStatement.bindNull(5 + count);
        }
    }

    public final void bindToContentValues(ContentValues values, Registration model) {
        // Only this full variant writes id; bindToInsertValues leaves it out so the database
        // assigns one.
        values.put(Registration_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    public final void bindToInsertValues(ContentValues values, Registration model) {
        values.put(Registration_Table.auction.getCursorKey(), model.auction);
        if (model.bidderToken != null) {
            values.put(Registration_Table.bidderToken.getCursorKey(), model.bidderToken);
        } else {
            values.putNull(Registration_Table.bidderToken.getCursorKey());
        }
        if (model.bidderNo != null) {
            values.put(Registration_Table.bidderNo.getCursorKey(), model.bidderNo);
        } else {
            values.putNull(Registration_Table.bidderNo.getCursorKey());
        }
        if (model.status != null) {
            values.put(Registration_Table.status.getCursorKey(), model.status);
        } else {
            values.putNull(Registration_Table.status.getCursorKey());
        }
        if (model.accountForeignKeyContainer != null) {
            values.put(Registration_Table.accountForeignKeyContainer_index.getCursorKey(), model.accountForeignKeyContainer.getIntValue("index"));
        } else {
            values.putNull("`accountForeignKeyContainer_index`");
        }
    }

    public final void bindToStatement(DatabaseStatement databaseStatement, Registration model) {
        databaseStatement.bindLong(1, model.id);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    public final boolean exists(Registration model, DatabaseWrapper wrapper) {
        // An id of 0 or less short-circuits to false without running the COUNT query, so an
        // unsaved model always counts as absent.
        return model.id > 0 && new Select(Method.count()).from(Registration.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Get the query used to create the table from the {@link Registration_Adapter}.
     */
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE means a second row with the same auction and account index deletes
        // the first row instead of failing. SQLite treats NULLs in a UNIQUE constraint as
        // distinct, so rows without an account never conflict. The foreign key points at the
        // Account table name looked up when this string is built, and neither update nor delete
        // acts on it.
        return "CREATE TABLE IF NOT EXISTS `Registration`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`auction` INTEGER,`bidderToken` TEXT,`bidderNo` TEXT,`status` TEXT,`accountForeignKeyContainer_index` INTEGER, UNIQUE(`auction`,`accountForeignKeyContainer_index`) ON CONFLICT REPLACE, FOREIGN KEY(`accountForeignKeyContainer_index`) REFERENCES " + FlowManager.getTableName(Account.class) + "(`index`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    public final void loadFromCursor(Cursor cursor, Registration model) {
        // A column missing from the cursor (index -1) or holding NULL resets the field to 0 or
        // null. A partial projection therefore overwrites the fields it leaves out.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_auction = cursor.getColumnIndex("auction");
        if (index_auction != -1 && !cursor.isNull(index_auction)) {
            model.auction = cursor.getInt(index_auction);
        } else {
            model.auction = 0;
        }
        int index_bidderToken = cursor.getColumnIndex("bidderToken");
        if (index_bidderToken != -1 && !cursor.isNull(index_bidderToken)) {
            model.bidderToken = cursor.getString(index_bidderToken);
        } else {
            model.bidderToken = null;
        }
        int index_bidderNo = cursor.getColumnIndex("bidderNo");
        if (index_bidderNo != -1 && !cursor.isNull(index_bidderNo)) {
            model.bidderNo = cursor.getString(index_bidderNo);
        } else {
            model.bidderNo = null;
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            model.status = cursor.getString(index_status);
        } else {
            model.status = null;
        }
        int index_accountForeignKeyContainer_index = cursor.getColumnIndex("accountForeignKeyContainer_index");
        // Unlike the other fields, the account link is not cleared when the column is missing or
        // NULL, so a reused model keeps any container it already held.
        if (index_accountForeignKeyContainer_index != -1 && !cursor.isNull(index_accountForeignKeyContainer_index)) {
            model.accountForeignKeyContainer = new ForeignKeyContainer<>(Account.class);
            model.accountForeignKeyContainer.put("index", cursor.getInt(index_accountForeignKeyContainer_index));
        }
    }

    /**
     * Creates a new, empty {@link Registration}.
     */
    public final Registration newInstance() {
        return new Registration();
    }

    /**
     * Returns the name of the {@link Registration} table in the DB.
     */
    public final String getTableName() {
        return "`Registration`";
    }

    public final String getInsertStatementQuery() {
        // Five placeholders without id, filled by bindToInsertStatement with count 0.
        return "INSERT INTO `Registration`(`auction`,`bidderToken`,`bidderNo`,`status`,`accountForeignKeyContainer_index`) VALUES (?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        // Six placeholders with id first, filled by bindToStatement.
        return "INSERT INTO `Registration`(`id`,`auction`,`bidderToken`,`bidderNo`,`status`,`accountForeignKeyContainer_index`) VALUES (?,?,?,?,?,?)";
    }

    public final BaseProperty getProperty(String columnName) {
        return Registration_Table.getProperty(columnName);
    }
}
