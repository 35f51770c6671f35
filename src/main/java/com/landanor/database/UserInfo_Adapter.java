/*
 * Maps UserInfo objects to rows of the UserInfo table for the DBFlow library: it supplies the
 * table's SQL, binds the seven String fields to statement parameters or ContentValues, reads them
 * back from a cursor, and identifies a row by email, the primary key. The column order customerId,
 * firstName, lastName, userName, email, userToken, loyaltyType is shared by the insert SQL and the
 * bind indexes, so the two must change together. The insert, save, update and delete overrides
 * first apply the same operation to each account in the user's list and then to the user row, and
 * deleting also clears the in-memory list.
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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UserInfo_Adapter extends ModelAdapter<UserInfo> {
  /**
   * Creates an instance of {@link UserInfo_Adapter}
   *
   * @param holder {@link DatabaseHolder}
   * @param databaseDefinition {@link DatabaseDefinition}
   */
  public UserInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // UserInfo_Table also supplies the cursor keys that bindToInsertValues uses as ContentValues
    // keys.
    return UserInfo_Table.getAllColumnProperties();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There is no accounts column; accounts are written through their own model calls in the
    // insert, save, update and delete overrides below.
    return "INSERT INTO `UserInfo`(`customerId`,`firstName`,`lastName`,`userName`,`email`,`userToken`,`loyaltyType`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserInfo`(`customerId`,`firstName`,`lastName`,`userName`,`email`,`userToken`,`loyaltyType`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // email is the primary key, so two users with the same email share one row. IF NOT EXISTS
    // leaves an existing table as it is, so columns added later reach older databases only through
    // the ALTER TABLE migrations in UserInfo.
    return "CREATE TABLE IF NOT EXISTS `UserInfo`(`customerId` TEXT,`firstName` TEXT,`lastName` TEXT,`userName` TEXT,`email` TEXT,`userToken` TEXT,`loyaltyType` TEXT, PRIMARY KEY(`email`));";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return UserInfo_Table.getProperty(columnName);
  }

  @Override
  public final String getTableName() {
    // The name comes back already quoted with backticks.
    return "`UserInfo`";
  }

  @Override
  public final Class<UserInfo> getModelClass() {
    return UserInfo.class;
  }

  @Override
  public final UserInfo newInstance() {
    return new UserInfo();
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, UserInfo model) {
    // ContentValues carry the same columns as an insert, so both paths share one binder.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserInfo model, int start) {
    // Parameters are 1-based and follow the column order of the insert query: with start 0,
    // customerId binds to 1 and loyaltyType to 7. A null field binds SQL NULL instead of a string.
    if (model.customerId != null) {
      statement.bindString(start + 1, model.customerId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.firstName != null) {
      statement.bindString(start + 2, model.firstName);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.lastName != null) {
      statement.bindString(start + 3, model.lastName);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.userName != null) {
      statement.bindString(start + 4, model.userName);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.email != null) {
      statement.bindString(start + 5, model.email);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.userToken != null) {
      statement.bindString(start + 6, model.userToken);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.loyaltyType != null) {
      statement.bindString(start + 7, model.loyaltyType);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserInfo model) {
    // Null fields go in through putNull, so the column is written as NULL instead of being left
    // out of the values.
    if (model.customerId != null) {
      contentValues.put(UserInfo_Table.customerId.getCursorKey(), model.customerId);
    } else {
      contentValues.putNull(UserInfo_Table.customerId.getCursorKey());
    }
    if (model.firstName != null) {
      contentValues.put(UserInfo_Table.firstName.getCursorKey(), model.firstName);
    } else {
      contentValues.putNull(UserInfo_Table.firstName.getCursorKey());
    }
    if (model.lastName != null) {
      contentValues.put(UserInfo_Table.lastName.getCursorKey(), model.lastName);
    } else {
      contentValues.putNull(UserInfo_Table.lastName.getCursorKey());
    }
    if (model.userName != null) {
      contentValues.put(UserInfo_Table.userName.getCursorKey(), model.userName);
    } else {
      contentValues.putNull(UserInfo_Table.userName.getCursorKey());
    }
    if (model.email != null) {
      contentValues.put(UserInfo_Table.email.getCursorKey(), model.email);
    } else {
      contentValues.putNull(UserInfo_Table.email.getCursorKey());
    }
    if (model.userToken != null) {
      contentValues.put(UserInfo_Table.userToken.getCursorKey(), model.userToken);
    } else {
      contentValues.putNull(UserInfo_Table.userToken.getCursorKey());
    }
    if (model.loyaltyType != null) {
      contentValues.put(UserInfo_Table.loyaltyType.getCursorKey(), model.loyaltyType);
    } else {
      contentValues.putNull(UserInfo_Table.loyaltyType.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserInfo model) {
    // Offset 0 gives parameters 1 to 7.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(UserInfo model, DatabaseWrapper wrapper) {
    // Counts the rows whose email equals the model's email; any count above zero means the row
    // exists.
    return new Select(Method.count()).from(UserInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserInfo model) {
    // Rows are matched on email alone, the primary key, and exists relies on this clause.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserInfo_Table.email.eq(model.email));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserInfo model) {
    // Each column is looked up by name, so a cursor that lacks a column, such as one read before
    // the userToken or loyaltyType migration, leaves that field null instead of throwing; a SQL
    // NULL also gives null.
    int index_customerId = cursor.getColumnIndex("customerId");
    if (index_customerId != -1 && !cursor.isNull(index_customerId)) {
      model.customerId = cursor.getString(index_customerId);
    } else {
      model.customerId = null;
    }
    int index_firstName = cursor.getColumnIndex("firstName");
    if (index_firstName != -1 && !cursor.isNull(index_firstName)) {
      model.firstName = cursor.getString(index_firstName);
    } else {
      model.firstName = null;
    }
    int index_lastName = cursor.getColumnIndex("lastName");
    if (index_lastName != -1 && !cursor.isNull(index_lastName)) {
      model.lastName = cursor.getString(index_lastName);
    } else {
      model.lastName = null;
    }
    int index_userName = cursor.getColumnIndex("userName");
    if (index_userName != -1 && !cursor.isNull(index_userName)) {
      model.userName = cursor.getString(index_userName);
    } else {
      model.userName = null;
    }
    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      model.email = cursor.getString(index_email);
    } else {
      model.email = null;
    }
    int index_userToken = cursor.getColumnIndex("userToken");
    if (index_userToken != -1 && !cursor.isNull(index_userToken)) {
      model.userToken = cursor.getString(index_userToken);
    } else {
      model.userToken = null;
    }
    int index_loyaltyType = cursor.getColumnIndex("loyaltyType");
    if (index_loyaltyType != -1 && !cursor.isNull(index_loyaltyType)) {
      model.loyaltyType = cursor.getString(index_loyaltyType);
    } else {
      model.loyaltyType = null;
    }
  }

  @Override
  public final void delete(UserInfo model) {
    // Accounts are deleted first, then the list is set to null so the model no longer holds
    // deleted accounts, and the user row is removed last.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.delete();
      }
    }
    model.accounts = null;
    super.delete(model);
  }

  @Override
  public final void insert(UserInfo model) {
    // Account rows are written before the user row; if one account insert throws, the remaining
    // accounts and the user are not inserted.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void save(UserInfo model) {
    // Each account is saved on its own before the user row, so an exception partway leaves the
    // earlier accounts saved.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void update(UserInfo model) {
    // Accounts are updated before the user row; unlike delete, the in-memory accounts list is
    // kept.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.update();
      }
    }
    super.update(model);
  }

  @Override
  public final void insert(UserInfo model, DatabaseWrapper wrapper) {
    // The caller's wrapper is passed to every account insert and to the user insert, so all of
    // them go through that one wrapper.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void save(UserInfo model, DatabaseWrapper wrapper) {
    // Same order as save without a wrapper, with each call given the caller's wrapper.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void update(UserInfo model, DatabaseWrapper wrapper) {
    // Same order as update without a wrapper, with each call given the caller's wrapper.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final void delete(UserInfo model, DatabaseWrapper wrapper) {
    // Same steps as delete without a wrapper: accounts first, then the list is cleared, then the
    // user row, all through the caller's wrapper.
    if(model.getAccounts() != null) {
      for (BaseModel modelaccounts : model.getAccounts()) {
        modelaccounts.delete(wrapper);
      }
    }
    model.accounts = null;
    super.delete(model, wrapper);
  }
}
