/*
 * Maps Urls objects to the `Urls` table through DBFlow's ModelAdapter contract, keyed by
 * auctionId. Writes bind auctionId, home, search and catalog, in that order, into INSERT
 * placeholders or ContentValues. loadFromCursor reads the same four columns back. exists and
 * getPrimaryConditionClause match on auctionId only, and column lookups go through Urls_Table.
 */
package com.landanor.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Urls_Adapter extends ModelAdapter<Urls> {
  /**
   * Creates an Adapter with a {@link DatabaseDefinition}
   */
  public Urls_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Urls> getModelClass() {
    return Urls.class;
  }

  @Override
  public final String getTableName() {
    return "`Urls`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Urls_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Urls_Table.getProperty(name);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Urls model, int start) {
    // Positions are shifted by start. With start 0, auctionId takes index 1, and home, search and
    // catalog take 2, 3 and 4, matching getInsertStatementQuery. Each null string is bound as SQL
    // NULL, while the primitive auctionId is always bound.
    statement.bindLong(1 + start, model.auctionId);
    if (model.home != null) {
      statement.bindString(2 + start, model.home);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.search != null) {
      statement.bindString(3 + start, model.search);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.catalog != null) {
      statement.bindString(4 + start, model.catalog);
    } else {
      statement.bindNull(4 + start);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Urls model) {
    // Both ContentValues routes put the same four keys, so one reuses the other.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Urls model) {
    // Uses offset 0, since this statement's four placeholders are the same as the insert's.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Urls model) {
    // Each string column gets an explicit null entry when its field is null, so all four keys are
    // present either way.
    values.put(Urls_Table.auctionId.getCursorKey(), model.auctionId);
    if (model.home != null) {
      values.put(Urls_Table.home.getCursorKey(), model.home);
    } else {
      values.putNull(Urls_Table.home.getCursorKey());
    }
    if (model.search != null) {
      values.put(Urls_Table.search.getCursorKey(), model.search);
    } else {
      values.putNull(Urls_Table.search.getCursorKey());
    }
    if (model.catalog != null) {
      values.put(Urls_Table.catalog.getCursorKey(), model.catalog);
    } else {
      values.putNull(Urls_Table.catalog.getCursorKey());
    }
  }

  @Override
  public final boolean exists(Urls model, DatabaseWrapper wrapper) {
    // A count above zero for this auctionId means the row exists.
    return new Select(Method.count()).from(Urls.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Urls model) {
    ConditionGroup clause = ConditionGroup.clause();
    // auctionId is the table's sole key, so this one equality identifies the row.
    clause.and(Urls_Table.auctionId.eq(model.auctionId));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Urls model) {
    int index_auctionId = cursor.getColumnIndex("auctionId");
    // A missing column or SQL NULL resets the field, auctionId to 0 and each string to null, so a
    // reused Urls object keeps no values from an earlier row.
    if(index_auctionId != -1 && !cursor.isNull(index_auctionId)) {
      model.auctionId = cursor.getLong(index_auctionId);
    } else {
      model.auctionId = 0;
    }
    int index_home = cursor.getColumnIndex("home");
    if(index_home != -1 && !cursor.isNull(index_home)) {
      model.home = cursor.getString(index_home);
    } else {
      model.home = null;
    }
    int index_search = cursor.getColumnIndex("search");
    if(index_search != -1 && !cursor.isNull(index_search)) {
      model.search = cursor.getString(index_search);
    } else {
      model.search = null;
    }
    int index_catalog = cursor.getColumnIndex("catalog");
    if(index_catalog != -1 && !cursor.isNull(index_catalog)) {
      model.catalog = cursor.getString(index_catalog);
    } else {
      model.catalog = null;
    }
  }

  @Override
  public final Urls newInstance() {
    return new Urls();
  }

  @Override
  public final String getCreationQuery() {
    // auctionId is the sole primary key, so there is one row per auction id; the three string
    // columns are nullable TEXT.
    return "CREATE TABLE IF NOT EXISTS `Urls`(`auctionId` INTEGER,`home` TEXT,`search` TEXT,`catalog` TEXT, PRIMARY KEY(`auctionId`));";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The compiled and insert queries are the same plain INSERT, with four placeholders and no
    // conflict clause.
    return "INSERT INTO `Urls`(`auctionId`,`home`,`search`,`catalog`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Urls`(`auctionId`,`home`,`search`,`catalog`) VALUES (?,?,?,?)";
  }
}
