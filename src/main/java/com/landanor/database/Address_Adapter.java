/*
 * Maps Address objects to and from the Address SQLite table. It builds the create and insert SQL
 * and binds each field to prepared-statement slots or ContentValues. It also reads cursor rows
 * back into a model and keys rows on the auto-increment id. Both insert queries, both bind methods
 * and getAllColumnProperties share one column order, so adding a column means changing each of
 * them in step. Null strings become SQL NULL, booleans become 1 or 0, and the account link is
 * stored as the Account's index value.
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

public final class Address_Adapter extends ModelAdapter<Address> {
  /**
   * Creates an instance of this adapter that can be added to a {@link DatabaseDefinition}
   *
   * @param holder
   * @param databaseDefinition
   */
  public Address_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Address> getModelClass() {
    return Address.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so it can be placed into SQL text directly.
    return "`Address`";
  }

  @Override
  public  final BaseProperty getProperty(String columnName) {
    // Accepts quoted or unquoted names and throws IllegalArgumentException for a column this table
    // lacks.
    return Address_Table.getProperty(columnName);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Address model) {
    // Fills the compiled query, where id takes slot 1 and every other field shifts by one. With
    // start 1, addressId lands in slot 2 and the account index in slot 18, matching that query's
    // 18 placeholders.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Address model, int start) {
    if (model.addressId != null) {
      statement.bindString(1 + start, model.addressId);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.addressLine1 != null) {
      statement.bindString(2 + start, model.addressLine1);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.addressLine2 != null) {
      statement.bindString(3 + start, model.addressLine2);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.addressLine3 != null) {
      statement.bindString(4 + start, model.addressLine3);
    } else {
      statement.bindNull(4 + start);
    }
    if (model.addressLine4 != null) {
      statement.bindString(5 + start, model.addressLine4);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.city != null) {
      statement.bindString(6 + start, model.city);
    } else {
      statement.bindNull(6 + start);
    }
    if (model.state != null) {
      statement.bindString(7 + start, model.state);
    } else {
      statement.bindNull(7 + start);
    }
    if (model.province != null) {
      statement.bindString(8 + start, model.province);
    } else {
      statement.bindNull(8 + start);
    }
    if (model.county != null) {
      statement.bindString(9 + start, model.county);
    } else {
      statement.bindNull(9 + start);
    }
    if (model.country != null) {
      statement.bindString(10 + start, model.country);
    } else {
      statement.bindNull(10 + start);
    }
    if (model.countryName != null) {
      statement.bindString(11 + start, model.countryName);
    } else {
      statement.bindNull(11 + start);
    }
    if (model.zipPostalCode != null) {
      statement.bindString(12 + start, model.zipPostalCode);
    } else {
      statement.bindNull(12 + start);
    }
    // true binds 1 and false binds 0, and loadFromCursor reads only 1 back as true.
    statement.bindLong(13 + start, model.isPrimaryAddress ? 1L : 0L
    );
    // Primitive longs are bound as they are, so an unset value stores 0, not NULL.
    statement.bindLong(14 + start, model.locationId);
    statement.bindLong(15 + start, model.partySiteUseId);
    if (model.addressType != null) {
      statement.bindString(16 + start, model.addressType);
    } else {
      statement.bindNull(16 + start);
    }
    // Stores only the Account's index key; with no linked account the column is NULL.
    if (model.accountForeignKeyContainer != null) {
      statement.bindLong(17 + start, model.accountForeignKeyContainer.getIntValue("index"));
    } else {
      statement.bindNull(17 + start);
    }
  }

  @Override
  public final boolean exists(Address model, DatabaseWrapper wrapper) {
    // An id of zero or less means the row was never inserted, so the count query is skipped.
    // Otherwise the row exists when a row with the same id is found.
    return model.id > 0
    && new Select(Method.count())
    .from(Address.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Address model) {
    // Puts id first, then reuses the insert values so both ContentValues paths share one field
    // list.
    contentValues.put(Address_Table.id.getCursorKey(), model.id);

    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Address model) {
    if (model.addressId != null) {
      values.put(Address_Table.addressId.getCursorKey(), model.addressId);
    } else {
      values.putNull(Address_Table.addressId.getCursorKey());
    }
    if (model.addressLine1 != null) {
      values.put(Address_Table.addressLine1.getCursorKey(), model.addressLine1);
    } else {
      values.putNull(Address_Table.addressLine1.getCursorKey());
    }
    if (model.addressLine2 != null) {
      values.put(Address_Table.addressLine2.getCursorKey(), model.addressLine2);
    } else {
      values.putNull(Address_Table.addressLine2.getCursorKey());
    }
    if (model.addressLine3 != null) {
      values.put(Address_Table.addressLine3.getCursorKey(), model.addressLine3);
    } else {
      values.putNull(Address_Table.addressLine3.getCursorKey());
    }
    if (model.addressLine4 != null) {
      values.put(Address_Table.addressLine4.getCursorKey(), model.addressLine4);
    } else {
      values.putNull(Address_Table.addressLine4.getCursorKey());
    }
    if (model.city != null) {
      values.put(Address_Table.city.getCursorKey(), model.city);
    } else {
      values.putNull(Address_Table.city.getCursorKey());
    }
    if (model.state != null) {
      values.put(Address_Table.state.getCursorKey(), model.state);
    } else {
      values.putNull(Address_Table.state.getCursorKey());
    }
    if (model.province != null) {
      values.put(Address_Table.province.getCursorKey(), model.province);
    } else {
      values.putNull(Address_Table.province.getCursorKey());
    }
    if (model.county != null) {
      values.put(Address_Table.county.getCursorKey(), model.county);
    } else {
      values.putNull(Address_Table.county.getCursorKey());
    }
    if (model.country != null) {
      values.put(Address_Table.country.getCursorKey(), model.country);
    } else {
      values.putNull(Address_Table.country.getCursorKey());
    }
    if (model.countryName != null) {
      values.put(Address_Table.countryName.getCursorKey(), model.countryName);
    } else {
      values.putNull(Address_Table.countryName.getCursorKey());
    }
    if (model.zipPostalCode != null) {
      values.put(Address_Table.zipPostalCode.getCursorKey(), model.zipPostalCode);
    } else {
      values.putNull(Address_Table.zipPostalCode.getCursorKey());
    }
    // Same 1 or 0 encoding as the statement path.
    values.put(Address_Table.isPrimaryAddress.getCursorKey(), model.isPrimaryAddress ? 1 : 0);
    values.put(Address_Table.locationId.getCursorKey(), model.locationId);
    values.put(Address_Table.partySiteUseId.getCursorKey(), model.partySiteUseId);
    if (model.addressType != null) {
      values.put(Address_Table.addressType.getCursorKey(), model.addressType);
    } else {
      values.putNull(Address_Table.addressType.getCursorKey());
    }
    if (model.accountForeignKeyContainer != null) {
      values.put(Address_Table.accountForeignKeyContainer_index.getCursorKey(), model.accountForeignKeyContainer.getIntValue("index"));
    } else {
      values.putNull("`accountForeignKeyContainer_index`");
    }
  }

  @Override
  public final Number getAutoIncrementingId(Address model) {
    // Returns the id field, which is 0 before the first insert.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Address model) {
    // Each column is looked up by name. A column missing from the cursor (index -1) or holding
    // NULL sets its field to null, 0 or false, so a narrower projection leaves those fields at
    // defaults.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_addressId = cursor.getColumnIndex("addressId");
    if (index_addressId != -1 && !cursor.isNull(index_addressId)) {
      model.addressId = cursor.getString(index_addressId);
    } else {
      model.addressId = null;
    }
    int index_addressLine1 = cursor.getColumnIndex("addressLine1");
    if (index_addressLine1 != -1 && !cursor.isNull(index_addressLine1)) {
      model.addressLine1 = cursor.getString(index_addressLine1);
    } else {
      model.addressLine1 = null;
    }
    int index_addressLine2 = cursor.getColumnIndex("addressLine2");
    if (index_addressLine2 != -1 && !cursor.isNull(index_addressLine2)) {
      model.addressLine2 = cursor.getString(index_addressLine2);
    } else {
      model.addressLine2 = null;
    }
    int index_addressLine3 = cursor.getColumnIndex("addressLine3");
    if (index_addressLine3 != -1 && !cursor.isNull(index_addressLine3)) {
      model.addressLine3 = cursor.getString(index_addressLine3);
    } else {
      model.addressLine3 = null;
    }
    int index_addressLine4 = cursor.getColumnIndex("addressLine4");
    if (index_addressLine4 != -1 && !cursor.isNull(index_addressLine4)) {
      model.addressLine4 = cursor.getString(index_addressLine4);
    } else {
      model.addressLine4 = null;
    }
    int index_city = cursor.getColumnIndex("city");
    if (index_city != -1 && !cursor.isNull(index_city)) {
      model.city = cursor.getString(index_city);
    } else {
      model.city = null;
    }
    int index_state = cursor.getColumnIndex("state");
    if (index_state != -1 && !cursor.isNull(index_state)) {
      model.state = cursor.getString(index_state);
    } else {
      model.state = null;
    }
    int index_province = cursor.getColumnIndex("province");
    if (index_province != -1 && !cursor.isNull(index_province)) {
      model.province = cursor.getString(index_province);
    } else {
      model.province = null;
    }
    int index_county = cursor.getColumnIndex("county");
    if (index_county != -1 && !cursor.isNull(index_county)) {
      model.county = cursor.getString(index_county);
    } else {
      model.county = null;
    }
    int index_country = cursor.getColumnIndex("country");
    if (index_country != -1 && !cursor.isNull(index_country)) {
      model.country = cursor.getString(index_country);
    } else {
      model.country = null;
    }
    int index_countryName = cursor.getColumnIndex("countryName");
    if (index_countryName != -1 && !cursor.isNull(index_countryName)) {
      model.countryName = cursor.getString(index_countryName);
    } else {
      model.countryName = null;
    }
    int index_zipPostalCode = cursor.getColumnIndex("zipPostalCode");
    if (index_zipPostalCode != -1 && !cursor.isNull(index_zipPostalCode)) {
      model.zipPostalCode = cursor.getString(index_zipPostalCode);
    } else {
      model.zipPostalCode = null;
    }
    int index_isPrimaryAddress = cursor.getColumnIndex("isPrimaryAddress");
    if (index_isPrimaryAddress != -1 && !cursor.isNull(index_isPrimaryAddress)) {
      // Only a stored 1 gives true; 0 and any other number give false.
      model.isPrimaryAddress = cursor.getInt(index_isPrimaryAddress) == 1;
    } else {
      model.isPrimaryAddress = false;
    }
    int index_locationId = cursor.getColumnIndex("locationId");
    if (index_locationId != -1 && !cursor.isNull(index_locationId)) {
      model.locationId = cursor.getLong(index_locationId);
    } else {
      model.locationId = 0;
    }
    int index_partySiteUseId = cursor.getColumnIndex("partySiteUseId");
    if (index_partySiteUseId != -1 && !cursor.isNull(index_partySiteUseId)) {
      model.partySiteUseId = cursor.getLong(index_partySiteUseId);
    } else {
      model.partySiteUseId = 0;
    }
    int index_addressType = cursor.getColumnIndex("addressType");
    if (index_addressType != -1 && !cursor.isNull(index_addressType)) {
      model.addressType = cursor.getString(index_addressType);
    } else {
      model.addressType = null;
    }
    int index_accountForeignKeyContainer_index = cursor.getColumnIndex("accountForeignKeyContainer_index");
    // Builds a fresh container holding only the index key without loading the Account row itself.
    // When the column is missing or NULL, the existing container is left as it was.
    if (index_accountForeignKeyContainer_index != -1 && !cursor.isNull(index_accountForeignKeyContainer_index)) {
      model.accountForeignKeyContainer = new ForeignKeyContainer<>(Account.class);
      model.accountForeignKeyContainer.put("index", cursor.getInt(index_accountForeignKeyContainer_index));
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Address model) {
    // Identifies a row by id alone; exists uses this for its count query.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Address_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so AUTOINCREMENT assigns it; the 17 placeholders follow
    // bindToInsertStatement's slot order.
    return "INSERT INTO `Address`(`addressId`,`addressLine1`,`addressLine2`,`addressLine3`,`addressLine4`,`city`,`state`,`province`,`county`,`country`,`countryName`,`zipPostalCode`,`isPrimaryAddress`,`locationId`,`partySiteUseId`,`addressType`,`accountForeignKeyContainer_index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists id first, matching slot 1 in bindToStatement.
    return "INSERT INTO `Address`(`id`,`addressId`,`addressLine1`,`addressLine2`,`addressLine3`,`addressLine4`,`city`,`state`,`province`,`county`,`country`,`countryName`,`zipPostalCode`,`isPrimaryAddress`,`locationId`,`partySiteUseId`,`addressType`,`accountForeignKeyContainer_index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void updateAutoIncrement(Address model, Number id) {
    // Writes the row id SQLite assigned back into the model, after which exists can find the row.
    model.id = id.longValue();
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT on the id keeps SQLite from reusing ids of deleted rows. The account column
    // references the Account table's index column, and updates or deletes there do not propagate
    // to addresses. IF NOT EXISTS makes repeated creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `Address`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`addressId` TEXT,`addressLine1` TEXT,`addressLine2` TEXT,`addressLine3` TEXT,`addressLine4` TEXT,`city` TEXT,`state` TEXT,`province` TEXT,`county` TEXT,`country` TEXT,`countryName` TEXT,`zipPostalCode` TEXT,`isPrimaryAddress` INTEGER,`locationId` INTEGER,`partySiteUseId` INTEGER,`addressType` TEXT,`accountForeignKeyContainer_index` INTEGER, FOREIGN KEY(`accountForeignKeyContainer_index`) REFERENCES "+FlowManager.getTableName(Account.class)+"(`index`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final Address newInstance() {
    return new Address();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates so the column list is defined once, in Address_Table.
    return  Address_Table.getAllColumnProperties();
  }
}
