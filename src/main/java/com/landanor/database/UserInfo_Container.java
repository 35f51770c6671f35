/*
 * Adapts UserInfo rows between a key-value ModelContainer and SQLite for DBFlow. Seven string
 * columns, in the order customerId, firstName, lastName, userName, email, userToken, loyaltyType,
 * are written to insert statements and ContentValues, read back from a cursor, and copied into a
 * UserInfo model. email alone forms the primary condition used by exists and is the only value put
 * into a foreign key container. The container keys used throughout are the bare column names
 * registered in the constructor.
 */
package com.landanor.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UserInfo_Container extends ModelContainerAdapter<UserInfo> {

  public UserInfo_Container(DatabaseHolder holder, DatabaseDefinition existingDBDefinition) {
    super(existingDBDefinition);
    // Registers every column under its bare name with type String; the same names are the keys
    // read and written on the container below.
    columnMap.put("customerId", String.class);
    columnMap.put("firstName", String.class);
    columnMap.put("lastName", String.class);
    columnMap.put("userName", String.class);
    columnMap.put("email", String.class);
    columnMap.put("userToken", String.class);
    columnMap.put("loyaltyType", String.class);
  }

  @Override
  public final Class<UserInfo> getModelClass() {
    return UserInfo.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted so it can be placed straight into SQL.
    return "`UserInfo`";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ModelContainer<UserInfo, ?> container) {
    // Content values are filled exactly as for an insert, so all seven columns, email included,
    // are written.
    bindToInsertValues(contentValues, container);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<UserInfo, ?> container, int format) {
    // Binding positions are 1 to 7 plus format: with format 0 customerId goes to index 1 and
    // loyaltyType to index 7. This order must match the column order of the statement being bound.
    String customerId = container.getStringValue("customerId");
    if (customerId != null) {
      statement.bindString(1 + format, customerId);
    } else {
      // A null is bound explicitly as SQL NULL, keeping every position filled.
      statement.bindNull(1 + format);
    }
    String firstName = container.getStringValue("firstName");
    if (firstName != null) {
      statement.bindString(2 + format, firstName);
    } else {
      statement.bindNull(2 + format);
    }
    String lastName = container.getStringValue("lastName");
    if (lastName != null) {
      statement.bindString(3 + format, lastName);
    } else {
      statement.bindNull(3 + format);
    }
    String userName = container.getStringValue("userName");
    if (userName != null) {
      statement.bindString(4 + format, userName);
    } else {
      statement.bindNull(4 + format);
    }
    String email = container.getStringValue("email");
    if (email != null) {
      statement.bindString(5 + format, email);
    } else {
      statement.bindNull(5 + format);
    }
    String userToken = container.getStringValue("userToken");
    if (userToken != null) {
      statement.bindString(6 + format, userToken);
    } else {
      statement.bindNull(6 + format);
    }
    String loyaltyType = container.getStringValue("loyaltyType");
    if (loyaltyType != null) {
      statement.bindString(7 + format, loyaltyType);
    } else {
      statement.bindNull(7 + format);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<UserInfo, ?> container) {
    String customerId = container.getStringValue("customerId");
    if (customerId != null) {
      // Keys come from UserInfo_Table.getCursorKey rather than the literal names.
      values.put(UserInfo_Table.customerId.getCursorKey(), customerId);

    } else {
      // putNull keeps the key present, so an update built from these values sets the column to
      // NULL instead of leaving it unchanged.
      values.putNull(UserInfo_Table.customerId.getCursorKey());
    }
    String firstName = container.getStringValue("firstName");
    if (firstName != null) {
      values.put(UserInfo_Table.firstName.getCursorKey(), firstName);

    } else {
      values.putNull(UserInfo_Table.firstName.getCursorKey());
    }
    String lastName = container.getStringValue("lastName");
    if (lastName != null) {
      values.put(UserInfo_Table.lastName.getCursorKey(), lastName);

    } else {
      values.putNull(UserInfo_Table.lastName.getCursorKey());
    }
    String userName = container.getStringValue("userName");
    if (userName != null) {
      values.put(UserInfo_Table.userName.getCursorKey(), userName);

    } else {
      values.putNull(UserInfo_Table.userName.getCursorKey());
    }
    String email = container.getStringValue("email");
    if (email != null) {
      values.put(UserInfo_Table.email.getCursorKey(), email);

    } else {
      values.putNull(UserInfo_Table.email.getCursorKey());
    }
    String userToken = container.getStringValue("userToken");
    if (userToken != null) {
      values.put(UserInfo_Table.userToken.getCursorKey(), userToken);

    } else {
      values.putNull(UserInfo_Table.userToken.getCursorKey());
    }
    String loyaltyType = container.getStringValue("loyaltyType");
    if (loyaltyType != null) {
      values.put(UserInfo_Table.loyaltyType.getCursorKey(), loyaltyType);

    } else {
      values.putNull(UserInfo_Table.loyaltyType.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<UserInfo, ?> container) {
    // Format 0 makes the first column bind at index 1.
    bindToInsertStatement(statement, container, 0);
  }

  @Override
  public final boolean exists(ModelContainer<UserInfo, ?> container, DatabaseWrapper wrapper) {
    // Counts rows matching the email condition; any count above zero means the row exists.
    IProperty[] properties = {Method.count()};
    return new Select(properties)
      .from(UserInfo.class)
      .where(getPrimaryConditionClause(container)).count(wrapper) > 0L;

  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<UserInfo, ?> container) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only email is matched, so rows that differ in every other column but share an email satisfy
    // the same clause.
    clause.and(UserInfo_Table.email.eq(container.getStringValue("email")));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<UserInfo, ?> container) {
    // Each column is looked up by name, so the cursor's column order does not matter.
    int index_customerId = cursor.getColumnIndex("customerId");
    // A column absent from the cursor (index -1) or holding SQL NULL gets putDefault instead of a
    // value, so a cursor with only some columns still loads.
    if(index_customerId != -1 && !cursor.isNull(index_customerId)) {
      container.put("customerId", cursor.getString(index_customerId));
    } else {
      container.putDefault("customerId");
    }
    int index_firstName = cursor.getColumnIndex("firstName");
    if(index_firstName != -1 && !cursor.isNull(index_firstName)) {
      container.put("firstName", cursor.getString(index_firstName));
    } else {
      container.putDefault("firstName");
    }
    int index_lastName = cursor.getColumnIndex("lastName");
    if(index_lastName != -1 && !cursor.isNull(index_lastName)) {
      container.put("lastName", cursor.getString(index_lastName));
    } else {
      container.putDefault("lastName");
    }
    int index_userName = cursor.getColumnIndex("userName");
    if(index_userName != -1 && !cursor.isNull(index_userName)) {
      container.put("userName", cursor.getString(index_userName));
    } else {
      container.putDefault("userName");
    }
    int index_email = cursor.getColumnIndex("email");
    // email is loaded like the other columns even though it is the key; a missing email falls back
    // to putDefault as well.
    if(index_email != -1 && !cursor.isNull(index_email)) {
      container.put("email", cursor.getString(index_email));
    } else {
      container.putDefault("email");
    }
    int index_userToken = cursor.getColumnIndex("userToken");
    if(index_userToken != -1 && !cursor.isNull(index_userToken)) {
      container.put("userToken", cursor.getString(index_userToken));
    } else {
      container.putDefault("userToken");
    }
    int index_loyaltyType = cursor.getColumnIndex("loyaltyType");
    if(index_loyaltyType != -1 && !cursor.isNull(index_loyaltyType)) {
      container.put("loyaltyType", cursor.getString(index_loyaltyType));
    } else {
      container.putDefault("loyaltyType");
    }
  }

  @Override
  public final ForeignKeyContainer<UserInfo> toForeignKeyContainer(UserInfo model) {
    ForeignKeyContainer<UserInfo> foreignKeyContainer = new ForeignKeyContainer<>(UserInfo.class);
    // Only the email key is stored, matching the primary condition clause.
    foreignKeyContainer.put(UserInfo_Table.email, model.email);
    return foreignKeyContainer;
  }

  @Override
  public final UserInfo toModel(ModelContainer<UserInfo, ?> container) {
    // Copies every column into a new model as a string; nothing is validated here.
    UserInfo model = new UserInfo();
    model.customerId = container.getStringValue("customerId");
    model.firstName = container.getStringValue("firstName");
    model.lastName = container.getStringValue("lastName");
    model.userName = container.getStringValue("userName");
    model.email = container.getStringValue("email");
    model.userToken = container.getStringValue("userToken");
    model.loyaltyType = container.getStringValue("loyaltyType");
    return model;
  }
}
