/*
 * Describes UserDatabase to DBFlow. The constructor binds five model classes to this definition in
 * the holder and records each class, table name and adapter in the inherited registries. Only
 * Account and UserInfo also get container adapters. It then fills migrationMap with migration
 * lists keyed by schema version. The overrides describe a database stored on disk, named
 * "UserDatabase", at version 17, with backup, consistency checks and foreign-key support all off.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.landanor.database.Account;
import com.landanor.database.Account_Adapter;
import com.landanor.database.Account_Container;
import com.landanor.database.Address;
import com.landanor.database.Address_Adapter;
import com.landanor.database.Phone;
import com.landanor.database.Phone_Adapter;
import com.landanor.database.Registration;
import com.landanor.database.Registration_Adapter;
import com.landanor.database.UserDatabase;
import com.landanor.database.UserInfo;
import com.landanor.database.UserInfo_Adapter;
import com.landanor.database.UserInfo_Container;

import java.util.ArrayList;
import java.util.List;

public final class UserDatabaseUserDatabase_Database extends DatabaseDefinition {
  public UserDatabaseUserDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(Phone.class, this);
    holder.putDatabaseForTable(Account.class, this);
    holder.putDatabaseForTable(Address.class, this);
    holder.putDatabaseForTable(Registration.class, this);
    holder.putDatabaseForTable(UserInfo.class, this);

    models.add(Phone.class);
    // Phone is registered under the table name "Phone2", not "Phone", so lookups by table name
    // must use that string.
    modelTableNames.put("Phone2", Phone.class);
    modelAdapters.put(Phone.class, new Phone_Adapter(holder, this));
    models.add(Account.class);
    modelTableNames.put("Account", Account.class);
    modelAdapters.put(Account.class, new Account_Adapter(holder, this));
    // Account and UserInfo are the only models here that also get a container adapter.
    modelContainerAdapters.put(Account.class, new Account_Container(holder, this));

    models.add(Address.class);
    modelTableNames.put("Address", Address.class);
    modelAdapters.put(Address.class, new Address_Adapter(holder, this));
    models.add(Registration.class);
    modelTableNames.put("Registration", Registration.class);
    modelAdapters.put(Registration.class, new Registration_Adapter(holder, this));
    models.add(UserInfo.class);
    modelTableNames.put("UserInfo", UserInfo.class);
    modelAdapters.put(UserInfo.class, new UserInfo_Adapter(holder, this));
    modelContainerAdapters.put(UserInfo.class, new UserInfo_Container(holder, this));

    // Each migrationMap key is a schema version and its list holds that version's migrations in
    // insertion order; for version 9 the Account migration is added before the Address one.
    List<Migration> migration_migration_9 = new ArrayList<Migration>();
    migration_migration_9.add(new Account.Migration());
    migration_migration_9.add(new Address.Migration());

    migrationMap.put(9, migration_migration_9);
    List<Migration> migration_migration_10 = new ArrayList<Migration>();
    migration_migration_10.add(new Account.AccountOrderFixMigration());

    migrationMap.put(10, migration_migration_10);
    List<Migration> migration_migration_11 = new ArrayList<Migration>();
    migration_migration_11.add(new UserInfo.UserInfoExpandMigration());

    migrationMap.put(11, migration_migration_11);
    List<Migration> migration_migration_12 = new ArrayList<Migration>();
    migration_migration_12.add(new UserInfo.LoyaltyCardMigration());

    migrationMap.put(12, migration_migration_12);
    // No lists are added for versions 13 to 16, so only versions 9, 10, 11, 12 and 17 carry
    // migrations.
    List<Migration> migration_migration_17 = new ArrayList<Migration>();
    migration_migration_17.add(new UserDatabase.Migration());

    migrationMap.put(17, migration_migration_17);
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return UserDatabase.class;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Matches the highest migrationMap key, 17.
    return 17;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "UserDatabase";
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
