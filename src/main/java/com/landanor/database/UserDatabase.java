/*
 * Names the UserDatabase, sets its current schema version to 17, and supplies a migration that
 * rebuilds five tables by dropping each one and recreating it.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class UserDatabase {
    public static final int VERSION_9 = 9;
    public static final int VERSION_10 = 10;
    public static final int VERSION_11 = 11;
    public static final int VERSION_12 = 12;
    public static final int VERSION_17 = 17;

    /**
     * Only VERSION_17 is used to set the current version; the other constants are declared
     * alongside it.
     */
    public static final int VERSION = VERSION_17 ;
    public static final String NAME = "UserDatabase";

    public static class Migration extends BaseMigration {

        /**
         * Runs the five drop-and-create pairs in order, each through the supplied wrapper.
         */
        @Override
        public void migrate(DatabaseWrapper database) {

            // Each table is dropped and then recreated from its model adapter's creation query, so
            // any rows it held are lost. IF EXISTS keeps the drop from failing when the table is
            // absent.
            database.execSQL("DROP TABLE IF EXISTS UserInfo");
            database.execSQL(FlowManager.getModelAdapter(UserInfo.class).getCreationQuery());

            database.execSQL("DROP TABLE IF EXISTS Account");
            database.execSQL(FlowManager.getModelAdapter(Account.class).getCreationQuery());

            database.execSQL("DROP TABLE IF EXISTS Address");
            database.execSQL(FlowManager.getModelAdapter(Address.class).getCreationQuery());

            database.execSQL("DROP TABLE IF EXISTS Registration");
            database.execSQL(FlowManager.getModelAdapter(Registration.class).getCreationQuery());

            database.execSQL("DROP TABLE IF EXISTS Phone2");
            database.execSQL(FlowManager.getModelAdapter(Phone.class).getCreationQuery());

        }
    }
}
