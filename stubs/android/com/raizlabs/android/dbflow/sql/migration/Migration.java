// Stand-in for DBFlow's Migration (com.raizlabs.android.dbflow.sql.migration), part of the small
// DBFlow replacement in stubs/android. DatabaseDefinition runs onPreMigrate, migrate and
// onPostMigrate for each migration registered for a version the database upgrades through.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
