/*
 * Registers HawkDatabase with DBFlow. The constructor binds SearchKeyword to this definition in
 * the holder and adds its class, table name and adapter to the inherited registries. The overrides
 * describe a database stored on disk, named "HawkDatabase", at version 1, with backup, consistency
 * checks and foreign keys all off.
 */
package com.raizlabs.android.dbflow.config;

import com.landanor.database.HawkDatabase;
import com.landanor.database.SearchKeyword;
import com.landanor.database.SearchKeyword_Adapter;

public final class HawkDatabaseHawkDatabase_Database extends DatabaseDefinition {
  public HawkDatabaseHawkDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(SearchKeyword.class, this);

    models.add(SearchKeyword.class);
    modelTableNames.put("SearchKeyword", SearchKeyword.class);
    modelAdapters.put(SearchKeyword.class, new SearchKeyword_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return HawkDatabase.class;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  /**
   * No migrationMap entries are added for this database, so version 1 has no migrations attached.
   */
  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "HawkDatabase";
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }
}
