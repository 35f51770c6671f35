/*
 * Maps Phone objects to and from rows of the Phone2 SQLite table for DBFlow's ModelAdapter
 * machinery. Writes go through either a prepared INSERT, whose six placeholders
 * bindToInsertStatement fills in column order, or ContentValues filled by bindToInsertValues.
 * Reads come back through loadFromCursor. Rows are identified by contactPointId alone, which
 * getPrimaryConditionClause turns into the WHERE clause used by exists. The account link is kept
 * as a ForeignKeyContainer holding only the referenced Account's index value. The column order in
 * the binding methods, the Phone_Table property list and the three SQL strings must stay the same.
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
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Phone_Adapter extends ModelAdapter<Phone> {
  public Phone_Adapter(DatabaseHolder holder, DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<Phone> getModelClass() {
    return Phone.class;
  }

  @Override
  public final String getTableName() {
    // The backtick-quoted name Phone2 is the same one used in the CREATE and INSERT strings below,
    // so all three must change together or queries will address different tables.
    return "`Phone2`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Phone_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToContentValues(ContentValues values, Phone model) {
    // Reuses the insert mapping so that ContentValues writes cover the same six columns with the
    // same null handling.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Phone model, int start) {
    // Statement parameters are 1-based and shifted by start, so with start 0 countryCode goes to
    // slot 1 and the account index to slot 6. The slots must follow the column order of
    // getInsertStatementQuery. A null string is bound as SQL NULL rather than skipped, which keeps
    // every slot filled.
    if (model.countryCode != null) {
      sqLiteStatement.bindString(1 + start, model.countryCode);
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    if (model.areaCode != null) {
      sqLiteStatement.bindString(2 + start, model.areaCode);
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    if (model.number != null) {
      sqLiteStatement.bindString(3 + start, model.number);
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    if (model.ext != null) {
      sqLiteStatement.bindString(4 + start, model.ext);
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
    // contactPointId is a primitive long, so it is always bound, and an id that was never set is
    // written as 0.
    sqLiteStatement.bindLong(5 + start, model.contactPointId);
    if (model.accountForeignKeyContainer != null) {
      // Only the integer stored under "index" in the container is written, which is the key of the
      // referenced Account row. A null container writes NULL for the link.
      sqLiteStatement.bindLong(6 + start, model.accountForeignKeyContainer.getIntValue("index"));
    } else {
      sqLiteStatement.bindNull(6 + start);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Phone model) {
    // Keys come from the Phone_Table properties, so they match the column names used by reads and
    // queries. putNull stores a null field as an explicit NULL column instead of leaving it out of
    // the values.
    if (model.countryCode != null) {
      values.put(Phone_Table.countryCode.getCursorKey(), model.countryCode);
    } else {
      values.putNull(Phone_Table.countryCode.getCursorKey());
    }
    if (model.areaCode != null) {
      values.put(Phone_Table.areaCode.getCursorKey(), model.areaCode);
    } else {
      values.putNull(Phone_Table.areaCode.getCursorKey());
    }
    if (model.number != null) {
      values.put(Phone_Table.number.getCursorKey(), model.number);
    } else {
      values.putNull(Phone_Table.number.getCursorKey());
    }
    if (model.ext != null) {
      values.put(Phone_Table.ext.getCursorKey(), model.ext);
    } else {
      values.putNull(Phone_Table.ext.getCursorKey());
    }
    values.put(Phone_Table.contactPointId.getCursorKey(), model.contactPointId);
    if (model.accountForeignKeyContainer != null) {
      values.put(Phone_Table.accountForeignKeyContainer_index.getCursorKey(), model.accountForeignKeyContainer.getIntValue("index"));
    } else {
      values.putNull("`accountForeignKeyContainer_index`");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Phone model) {
    // Binds with start 0, so the six values land in slots 1 to 6 of the insert statement.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final boolean exists(Phone model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) on Phone2 filtered by the primary key clause. Any count above zero
    // means a row with this contactPointId is already stored.
    IProperty[] properties = {Method.count()};
    return new Select(properties)
    .from(Phone.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Phone model) {
    ConditionGroup clause = ConditionGroup.clause();
    // contactPointId is the only primary key column, so two Phone objects with the same id address
    // the same row. An object never given an id matches the row with id 0.
    clause.and(Phone_Table.contactPointId.eq(model.contactPointId));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return Phone_Table.getProperty(columnName);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Phone model) {
    // getColumnIndex returns -1 when the cursor lacks the column, and such a column is handled
    // like SQL NULL. Strings become null and contactPointId becomes 0, so a partial projection
    // still resets those fields.
    int index_countryCode = cursor.getColumnIndex("countryCode");
    if (index_countryCode != -1 && !cursor.isNull(index_countryCode)) {
      model.countryCode = cursor.getString(index_countryCode);
    } else {
      model.countryCode = null;
    }
    int index_areaCode = cursor.getColumnIndex("areaCode");
    if (index_areaCode != -1 && !cursor.isNull(index_areaCode)) {
      model.areaCode = cursor.getString(index_areaCode);
    } else {
      model.areaCode = null;
    }
    int index_number = cursor.getColumnIndex("number");
    if (index_number != -1 && !cursor.isNull(index_number)) {
      model.number = cursor.getString(index_number);
    } else {
      model.number = null;
    }
    int index_ext = cursor.getColumnIndex("ext");
    if (index_ext != -1 && !cursor.isNull(index_ext)) {
      model.ext = cursor.getString(index_ext);
    } else {
      model.ext = null;
    }
    int index_contactPointId = cursor.getColumnIndex("contactPointId");
    if (index_contactPointId != -1 && !cursor.isNull(index_contactPointId)) {
      model.contactPointId = cursor.getLong(index_contactPointId);
    } else {
      model.contactPointId = 0L;
    }
    int index_accountForeignKeyContainer_index = cursor.getColumnIndex("accountForeignKeyContainer_index");
    if (index_accountForeignKeyContainer_index != -1 && !cursor.isNull(index_accountForeignKeyContainer_index)) {
      // The container holds only the foreign key value, not a loaded Account. If the column is
      // missing or NULL, the model's current container is left as it was.
      ForeignKeyContainer<Account> container = new ForeignKeyContainer<Account>(Account.class);
      container.put("index", cursor.getInt(index_accountForeignKeyContainer_index));
      model.accountForeignKeyContainer = container;
    }
  }

  @Override
  public final Phone newInstance() {
    return new Phone();
  }

  @Override
  public final String getCreationQuery() {
    // The Account table name is looked up through FlowManager each time this string is built, so
    // Account must be known to DBFlow before the table is created. Both foreign key actions are NO
    // ACTION, so changes to an Account row do not cascade to Phone2 rows.
    return "CREATE TABLE IF NOT EXISTS `Phone2`(`countryCode` TEXT,`areaCode` TEXT,`number` TEXT,`ext` TEXT,`contactPointId` INTEGER,`accountForeignKeyContainer_index` INTEGER, PRIMARY KEY(`contactPointId`), FOREIGN KEY(`accountForeignKeyContainer_index`) REFERENCES " + FlowManager.getTableName(Account.class) + "(`index`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Six placeholders, in the same order that bindToInsertStatement fills them.
    return "INSERT INTO `Phone2`(`countryCode`,`areaCode`,`number`,`ext`,`contactPointId`,`accountForeignKeyContainer_index`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled statement binds identically.
    return "INSERT INTO `Phone2`(`countryCode`,`areaCode`,`number`,`ext`,`contactPointId`,`accountForeignKeyContainer_index`) VALUES (?,?,?,?,?,?)";
  }
}
