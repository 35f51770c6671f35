package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Registers the type converters the adapters look up by class, then both databases; each
 * definition registers its own tables with this holder.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(Date.class, new DateConverter());
    new HawkDatabaseHawkDatabase_Database(this);
    new UserDatabaseUserDatabase_Database(this);
  }
}
