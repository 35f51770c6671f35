// Stand-in for DBFlow's BaseMigration (com.raizlabs.android.dbflow.sql.migration), part of the small
// DBFlow replacement in stubs/android: a Migration whose before and after steps do nothing.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public abstract void migrate(DatabaseWrapper database);

    @Override
    public void onPostMigrate() {
    }
}
