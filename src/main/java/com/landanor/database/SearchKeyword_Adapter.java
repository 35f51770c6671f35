/*
 * Maps SearchKeyword objects to and from the `SearchKeyword` SQLite table through DBFlow's
 * ModelAdapter contract, keyed and cached by the keyword string. Writes go through
 * bindToInsertStatement or bindToInsertValues, which fill the INSERT placeholders or ContentValues
 * in keyword, timestamp order. Reads go through loadFromCursor. Column lookups are handed to
 * SearchKeyword_Table. The write overrides at the end keep the model cache in step with each
 * database call, and the cache uses the same keyword that serves as the table's primary key.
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
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SearchKeyword_Adapter extends ModelAdapter<SearchKeyword> {
  /**
   * Creates an Adapter with a {@link DatabaseDefinition}
   */
  public SearchKeyword_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchKeyword> getModelClass() {
    return SearchKeyword.class;
  }

  @Override
  public final String getTableName() {
    return "`SearchKeyword`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchKeyword_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SearchKeyword_Table.getProperty(name);
  }

  @Override
  public final Object getCachingColumnValueFromCursor(Cursor cursor) {
    // Must yield the same value that getCachingColumnValueFromModel returns for the loaded object,
    // so that a cursor row and its model resolve to the same cache entry.
    return cursor.getString(cursor.getColumnIndex("keyword"));
  }

  @Override
  public final Object getCachingColumnValueFromModel(SearchKeyword model) {
    return model.keyword;
  }

  @Override
  public final Object getCachingId(SearchKeyword model) {
    // The cache id is the keyword itself, so two objects with equal keywords share one cache slot,
    // and a later write replaces the earlier object in it.
    return getCachingColumnValueFromModel(model);
  }

  @Override
  public final String[] createCachingColumns() {
    return new String[]{"`keyword`"};
  }

  @Override
  public final boolean cachingEnabled() {
    // Returning true here is what makes this table use the single-key cacheable loaders and saver
    // created below.
    return true;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchKeyword model,
      int start) {
    // Placeholder positions are shifted by start. With start 0 the keyword goes to index 1 and the
    // timestamp to index 2, matching the column order of getInsertStatementQuery. A null keyword
    // is bound as SQL NULL instead of being passed to bindString.
    if (model.keyword != null) {
      statement.bindString(1 + start, model.keyword);
    } else {
      statement.bindNull(1 + start);
    }
    // The timestamp is bound with bindLong on every call; unlike the keyword, it has no null
    // branch.
    statement.bindLong(2 + start, model.timestamp);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, SearchKeyword model) {
    // Content values and insert values are the same for this table, so both routes share one
    // implementation.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchKeyword model) {
    // The full statement has the same two placeholders as the insert, so it reuses the insert
    // binding with no offset.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchKeyword model) {
    if (model.keyword != null) {
      values.put(SearchKeyword_Table.keyword.getCursorKey(), model.keyword);
    } else {
      values.putNull(SearchKeyword_Table.keyword.getCursorKey());
    }
    values.put(SearchKeyword_Table.timestamp.getCursorKey(), model.timestamp);
  }

  @Override
  public final ListModelLoader createListModelLoader() {
    return new SingleKeyCacheableListModelLoader<SearchKeyword>(getModelClass());
  }

  @Override
  public final SingleModelLoader createSingleModelLoader() {
    return new SingleKeyCacheableModelLoader<SearchKeyword>(getModelClass());
  }

  @Override
  public final CacheableListModelSaver<SearchKeyword, ModelAdapter<SearchKeyword>> createListModelSaver() {
    return new CacheableListModelSaver<SearchKeyword, ModelAdapter<SearchKeyword>>(getModelSaver());
  }

  @Override
  public final boolean exists(SearchKeyword model, DatabaseWrapper wrapper) {
    // Counts the rows whose keyword equals the model's keyword; any count above zero means the row
    // exists.
    return new Select(Method.count()).from(SearchKeyword.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchKeyword model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The keyword is the table's only primary-key column, so this single equality matches at most
    // one row.
    clause.and(SearchKeyword_Table.keyword.eq(model.keyword));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchKeyword model) {
    int index_keyword = cursor.getColumnIndex("keyword");
    // getColumnIndex returns -1 when the cursor has no such column. In that case, or when the
    // stored value is NULL, the field is reset rather than left as it was, so a reused model ends
    // up with keyword null and timestamp 0.
    if(index_keyword != -1 && !cursor.isNull(index_keyword)) {
      model.keyword = cursor.getString(index_keyword);
    } else {
      model.keyword = null;
    }
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if(index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = cursor.getLong(index_timestamp);
    } else {
      model.timestamp = 0;
    }
  }

  /**
   * Left empty because loadFromCursor already fills both of this table's columns.
   */
  @Override
  public final void reloadRelationships(SearchKeyword model, Cursor cursor) {
  }

  @Override
  public final SearchKeyword newInstance() {
    return new SearchKeyword();
  }

  @Override
  public final String getCreationQuery() {
    // The primary key on keyword is what exists, getPrimaryConditionClause and the cache all rely
    // on. IF NOT EXISTS lets this run against a database that already has the table without
    // raising an error.
    return "CREATE TABLE IF NOT EXISTS `SearchKeyword`(`keyword` TEXT,`timestamp` INTEGER, PRIMARY KEY(`keyword`));";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Both query methods return the same two-placeholder INSERT with no conflict clause, so
    // inserting a keyword that is already stored violates the primary key.
    return "INSERT INTO `SearchKeyword`(`keyword`,`timestamp`) VALUES (?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SearchKeyword`(`keyword`,`timestamp`) VALUES (?,?)";
  }

  @Override
  public final void delete(SearchKeyword object) {
    // The cache entry is dropped before the row is deleted, so if the delete then throws, the
    // cache already lacks the entry.
    getModelCache().removeModel(getCachingId(object));
    super.delete(object);
  }

  @Override
  public final void insert(SearchKeyword object) {
    // The cache is updated only after the base insert returns; if the insert throws, the cache is
    // left as it was.
    super.insert(object);
    getModelCache().addModel(getCachingId(object), object);
  }

  @Override
  public final void save(SearchKeyword object) {
    // Same order as insert: the row is written first, then the object is cached under its keyword.
    super.save(object);
    getModelCache().addModel(getCachingId(object), object);
  }

  @Override
  public final void update(SearchKeyword object) {
    // An update also re-caches the object, so the cache holds this instance rather than any
    // earlier one with the same keyword.
    super.update(object);
    getModelCache().addModel(getCachingId(object), object);
  }

  @Override
  public final void delete(SearchKeyword object, DatabaseWrapper wrapper) {
    // The overloads that take a wrapper follow the same cache order as those without one: remove
    // before deleting, add after writing.
    getModelCache().removeModel(getCachingId(object));
    super.delete(object, wrapper);
  }

  @Override
  public final void insert(SearchKeyword object, DatabaseWrapper wrapper) {
    // The cache is updated only once the wrapped insert has returned.
    super.insert(object, wrapper);
    getModelCache().addModel(getCachingId(object), object);
  }

  @Override
  public final void save(SearchKeyword object, DatabaseWrapper wrapper) {
    super.save(object, wrapper);
    getModelCache().addModel(getCachingId(object), object);
  }

  @Override
  public final void update(SearchKeyword object, DatabaseWrapper wrapper) {
    super.update(object, wrapper);
    getModelCache().addModel(getCachingId(object), object);
  }
}
