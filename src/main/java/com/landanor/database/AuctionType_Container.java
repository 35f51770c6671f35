/*
 * Stores and loads AuctionType rows through a DBFlow ModelContainer, a holder of values looked up
 * by column name, rather than through AuctionType objects. The constructor records each column's
 * Java type. The bind methods turn the container's "type" and "selectedForFilter" values into
 * insert parameters or ContentValues. loadFromCursor fills a container from a cursor row, and
 * toModel copies the container into a new AuctionType. A row is identified by the "type" column
 * alone, which both getPrimaryConditionClause and exists rely on.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.container.ModelContainer;

public final class AuctionType_Container extends com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter<AuctionType> {
  public AuctionType_Container(com.raizlabs.android.dbflow.config.DatabaseHolder holderMain,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Each key is registered with the Java type its value is read back as; selectedForFilter is
    // held as an int, not a boolean.
    this.columnMap.put("type", String.class);
    this.columnMap.put("selectedForFilter", int.class);
  }

  @Override
  public final Class<AuctionType> getModelClass() {
    return AuctionType.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already backtick-quoted, so it can be placed straight into SQL.
    return "`AuctionType`";
  }

  @Override
  public final void bindToContentValues(android.content.ContentValues values,
      ModelContainer<AuctionType, ?> modelContainer) {
    // ContentValues are filled exactly as for an insert, so every write path binds the same two
    // columns.
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(
      com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement,
      ModelContainer<AuctionType, ?> modelContainer, int start) {
    {
      String v = modelContainer.getStringValue("type");
      // A null type is bound as an explicit SQL NULL, so a null string is never passed to
      // bindString.
      if (v != null) {
        // Parameter positions are 1-based and shifted by start. With start 0, type goes to
        // parameter 1 and selectedForFilter to parameter 2. A caller that puts these after n other
        // parameters passes start = n.
        sqLiteStatement.bindString(start + 1, v);
      }
      else {
        sqLiteStatement.bindNull(start + 1);
      }
    }
    sqLiteStatement.bindLong(start + 2, modelContainer.getIntValue("selectedForFilter"));
  }

  @Override
  public final void bindToInsertValues(android.content.ContentValues values,
      com.raizlabs.android.dbflow.structure.container.ModelContainer<AuctionType, ?> modelContainer) {
    {
      String v = modelContainer.getStringValue("type");
      if (v != null) {
        values.put(AuctionType_Table.type.getCursorKey(), v);
      }
      else {
        values.putNull(AuctionType_Table.type.getCursorKey());
      }
    }
    values.put(AuctionType_Table.selectedForFilter.getCursorKey(), modelContainer.getIntValue("selectedForFilter"));
  }

  @Override
  public final void bindToStatement(
      com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement,
      ModelContainer<AuctionType, ?> modelContainer) {
    // Passing start 0 puts the two columns at parameters 1 and 2.
    bindToInsertStatement(sqLiteStatement, modelContainer, 0);
  }

  @Override
  public final boolean exists(
      com.raizlabs.android.dbflow.structure.container.ModelContainer<AuctionType, ?> modelContainer,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Counts the rows that match the primary-key clause and reports true when at least one exists.
    return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(AuctionType.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(
      com.raizlabs.android.dbflow.structure.container.ModelContainer<AuctionType, ?> modelContainer) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    // The key is type alone, so two containers with the same type refer to the same row.
    clause.and(AuctionType_Table.type.eq(modelContainer.getStringValue("type")));
    return clause;
  }

  @Override
  public final void loadFromCursor(android.database.Cursor cursor,
      com.raizlabs.android.dbflow.structure.container.ModelContainer<AuctionType, ?> modelContainer) {
    {
      int index =
          cursor.getColumnIndex("type");
      // A missing column (index -1) and an SQL NULL both lead to putDefault, so a cursor that
      // lacks this column does not throw.
      if (index != -1 && !cursor.isNull(index)) {
        modelContainer.put("type", cursor.getString(index));
      }
      else {
        modelContainer.putDefault("type");
      }
    }
    {
      int index =
          cursor.getColumnIndex("selectedForFilter");
      if (index != -1 && !cursor.isNull(index)) {
        modelContainer.put("selectedForFilter", cursor.getInt(index));
      }
      else {
        modelContainer.putDefault("selectedForFilter");
      }
    }
  }

  @Override
  public final com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<AuctionType> toForeignKeyContainer(
      AuctionType model) {
    com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<AuctionType> foreignKeyContainer = new com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<AuctionType>(AuctionType.class);
    // The container carries only the key column, which is all a referencing row needs to find an
    // AuctionType.
    foreignKeyContainer.put(AuctionType_Table.type, model.type);
    return foreignKeyContainer;
  }

  @Override
  public final AuctionType toModel(
      com.raizlabs.android.dbflow.structure.container.ModelContainer<AuctionType, ?> modelContainer) {
    // Each call builds a new AuctionType; the container itself is left unchanged.
    AuctionType model = new AuctionType();
    model.type = modelContainer.getStringValue("type");
    model.selectedForFilter = modelContainer.getIntValue("selectedForFilter");
    return model;
  }
}
