/*
 * Moves Account data between DBFlow model containers, SQLite statements, ContentValues and
 * cursors, keyed by field-name strings that the constructor registers in columnMap. Writes go
 * through bindToInsertStatement or bindToInsertValues, which bindToStatement and
 * bindToContentValues reuse, and both write eighteen columns in a fixed order. The two Phone
 * references are stored only as their contactPointId. Reads go through loadFromCursor, which fills
 * the container and runs a separate Phone query for each stored phone id, and then toModel, which
 * copies the container into a new Account. The integer index field alone identifies a row, both
 * for exists and for foreign-key containers.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Converts {@link Account} models to and from model containers. It is
 * used internally by DBFlow.
 */
public final class Account_Container extends ModelContainerAdapter<Account> {

  /**
   * Registers each container key with the Java type of its value. Every other method reads and
   * writes the container by these same strings, so renaming a key here needs the same change in
   * all of them. The mainPhone and cellPhone keys hold nested data that is wrapped into a Phone
   * container when it is read.
   */
  public Account_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    columnMap.put("name", String.class);
    columnMap.put("accountId", String.class);
    columnMap.put("organizationId", String.class);
    columnMap.put("accountType", String.class);
    columnMap.put("biddingActive", boolean.class);
    columnMap.put("depositRequired", boolean.class);
    columnMap.put("bidderNo", String.class);
    columnMap.put("biddingAvailable", long.class);
    columnMap.put("maxBiddingLimit", long.class);
    columnMap.put("currency", String.class);
    columnMap.put("primaryIndustryCode", String.class);
    columnMap.put("jobTitle", String.class);
    columnMap.put("companySize", String.class);
    columnMap.put("mainPhone", Phone.class);
    columnMap.put("cellPhone", Phone.class);
    columnMap.put("depositPercent", int.class);
    columnMap.put("cautionStatus", int.class);
    columnMap.put("index", int.class);
  }

  @Override
  public final Class<Account> getModelClass() {
    return Account.class;
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, the same quoting this file uses for the phone column
    // names in bindToInsertValues.
    return "`Account`";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ModelContainer<Account, ?> modelContainer) {
    // Update values are the same as insert values, so an update also writes index, the column that
    // identifies the row.
    bindToInsertValues(contentValues, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      ModelContainer<Account, ?> modelContainer, int start) {
    // Positions are 1-based and shifted by start, so column k binds at k + start. For example,
    // with start 0, name binds at 1 and index at 18; with start 2, name binds at 3. The order
    // follows Account_Table.getAllColumnProperties, so adding or moving a column means changing
    // both places together. Each string column binds NULL when its value is null.
    String name = modelContainer.getStringValue("name");
    if (name != null) {
      databaseStatement.bindString(1 + start, name);
    } else {
      databaseStatement.bindNull(1 + start);
    }
    String accountId = modelContainer.getStringValue("accountId");
    if (accountId != null) {
      databaseStatement.bindString(2 + start, accountId);
    } else {
      databaseStatement.bindNull(2 + start);
    }
    String organizationId = modelContainer.getStringValue("organizationId");
    if (organizationId != null) {
      databaseStatement.bindString(3 + start, organizationId);
    } else {
      databaseStatement.bindNull(3 + start);
    }
    String accountType = modelContainer.getStringValue("accountType");
    if (accountType != null) {
      databaseStatement.bindString(4 + start, accountType);
    } else {
      databaseStatement.bindNull(4 + start);
    }
    // True binds as 1 and false as 0, since the value goes through bindLong. loadFromCursor later
    // reads these back with getInt.
    databaseStatement.bindLong(5 + start, modelContainer.getBoolValue("biddingActive") ? 1L : 0L);
    databaseStatement.bindLong(6 + start, modelContainer.getBoolValue("depositRequired") ? 1L : 0L);
    String bidderNo = modelContainer.getStringValue("bidderNo");
    if (bidderNo != null) {
      databaseStatement.bindString(7 + start, bidderNo);
    } else {
      databaseStatement.bindNull(7 + start);
    }
    // The long and int getters return primitives, so these columns have no null branch and always
    // bind a number.
    databaseStatement.bindLong(8 + start, modelContainer.getLngValue("biddingAvailable"));
    databaseStatement.bindLong(9 + start, modelContainer.getLngValue("maxBiddingLimit"));
    String currency = modelContainer.getStringValue("currency");
    if (currency != null) {
      databaseStatement.bindString(10 + start, currency);
    } else {
      databaseStatement.bindNull(10 + start);
    }
    String primaryIndustryCode = modelContainer.getStringValue("primaryIndustryCode");
    if (primaryIndustryCode != null) {
      databaseStatement.bindString(11 + start, primaryIndustryCode);
    } else {
      databaseStatement.bindNull(11 + start);
    }
    String jobTitle = modelContainer.getStringValue("jobTitle");
    if (jobTitle != null) {
      databaseStatement.bindString(12 + start, jobTitle);
    } else {
      databaseStatement.bindNull(12 + start);
    }
    String companySize = modelContainer.getStringValue("companySize");
    if (companySize != null) {
      databaseStatement.bindString(13 + start, companySize);
    } else {
      databaseStatement.bindNull(13 + start);
    }
    // The stored value is wrapped as a Phone container, and only its contactPointId is bound, as
    // the foreign-key column. If there is no container, NULL is bound instead, and loadFromCursor
    // turns that NULL back into the default for mainPhone.
    ModelContainer<Phone, ?> mainPhone = modelContainer.getInstance(
    modelContainer.getValue("mainPhone"), Phone.class);
    if (mainPhone != null) {
      databaseStatement.bindLong(14 + start, mainPhone.getLngValue("contactPointId"));
    } else {
      databaseStatement.bindNull(14 + start);
    }
    ModelContainer<Phone, ?> cellPhone = modelContainer.getInstance(
    modelContainer.getValue("cellPhone"), Phone.class);
    if (cellPhone != null) {
      databaseStatement.bindLong(15 + start, cellPhone.getLngValue("contactPointId"));
    } else {
      databaseStatement.bindNull(15 + start);
    }
    // The int fields are widened and bound through bindLong, at positions 16 to 18 plus start.
    databaseStatement.bindLong(16 + start, modelContainer.getIntValue("depositPercent"));
    databaseStatement.bindLong(17 + start, modelContainer.getIntValue("cautionStatus"));
    databaseStatement.bindLong(18 + start, modelContainer.getIntValue("index"));
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      ModelContainer<Account, ?> modelContainer) {
    // Mirrors bindToInsertStatement key for key, but writes into ContentValues under each column's
    // cursor key instead of a position. The two methods must stay in step whenever a column is
    // added or removed.
    String name = modelContainer.getStringValue("name");
    if (name != null) {
      contentValues.put(Account_Table.name.getCursorKey(), name);
    } else {
      contentValues.putNull(Account_Table.name.getCursorKey());
    }
    String accountId = modelContainer.getStringValue("accountId");
    if (accountId != null) {
      contentValues.put(Account_Table.accountId.getCursorKey(), accountId);
    } else {
      contentValues.putNull(Account_Table.accountId.getCursorKey());
    }
    String organizationId = modelContainer.getStringValue("organizationId");
    if (organizationId != null) {
      contentValues.put(Account_Table.organizationId.getCursorKey(), organizationId);
    } else {
      contentValues.putNull(Account_Table.organizationId.getCursorKey());
    }
    String accountType = modelContainer.getStringValue("accountType");
    if (accountType != null) {
      contentValues.put(Account_Table.accountType.getCursorKey(), accountType);
    } else {
      contentValues.putNull(Account_Table.accountType.getCursorKey());
    }
    // Booleans are put as Boolean values here, while the statement path binds them as 1 or 0.
    contentValues.put(Account_Table.biddingActive.getCursorKey(), modelContainer.getBoolValue("biddingActive"));
    contentValues.put(Account_Table.depositRequired.getCursorKey(), modelContainer.getBoolValue("depositRequired"));
    String bidderNo = modelContainer.getStringValue("bidderNo");
    if (bidderNo != null) {
      contentValues.put(Account_Table.bidderNo.getCursorKey(), bidderNo);
    } else {
      contentValues.putNull(Account_Table.bidderNo.getCursorKey());
    }
    contentValues.put(Account_Table.biddingAvailable.getCursorKey(), modelContainer.getLngValue("biddingAvailable"));
    contentValues.put(Account_Table.maxBiddingLimit.getCursorKey(), modelContainer.getLngValue("maxBiddingLimit"));
    String currency = modelContainer.getStringValue("currency");
    if (currency != null) {
      contentValues.put(Account_Table.currency.getCursorKey(), currency);
    } else {
      contentValues.putNull(Account_Table.currency.getCursorKey());
    }
    String primaryIndustryCode = modelContainer.getStringValue("primaryIndustryCode");
    if (primaryIndustryCode != null) {
      contentValues.put(Account_Table.primaryIndustryCode.getCursorKey(), primaryIndustryCode);
    } else {
      contentValues.putNull(Account_Table.primaryIndustryCode.getCursorKey());
    }
    String jobTitle = modelContainer.getStringValue("jobTitle");
    if (jobTitle != null) {
      contentValues.put(Account_Table.jobTitle.getCursorKey(), jobTitle);
    } else {
      contentValues.putNull(Account_Table.jobTitle.getCursorKey());
    }
    String companySize = modelContainer.getStringValue("companySize");
    if (companySize != null) {
      contentValues.put(Account_Table.companySize.getCursorKey(), companySize);
    } else {
      contentValues.putNull(Account_Table.companySize.getCursorKey());
    }
    // Only the phone's contactPointId is stored. When no phone is set, the column is nulled under
    // its literal backtick-quoted name.
    ModelContainer<Phone, ?> mainPhone = modelContainer.getInstance(
    modelContainer.getValue("mainPhone"), Phone.class);
    if (mainPhone != null) {
      contentValues.put(Account_Table.mainPhone_contactPointId.getCursorKey(), mainPhone.getLngValue("contactPointId"));
    } else {
      contentValues.putNull("`mainPhone_contactPointId`");
    }
    ModelContainer<Phone, ?> cellPhone = modelContainer.getInstance(
    modelContainer.getValue("cellPhone"), Phone.class);
    if (cellPhone != null) {
      contentValues.put(Account_Table.cellPhone_contactPointId.getCursorKey(), cellPhone.getLngValue("contactPointId"));
    } else {
      contentValues.putNull("`cellPhone_contactPointId`");
    }
    contentValues.put(Account_Table.depositPercent.getCursorKey(), modelContainer.getIntValue("depositPercent"));
    contentValues.put(Account_Table.cautionStatus.getCursorKey(), modelContainer.getIntValue("cautionStatus"));
    contentValues.put(Account_Table.index.getCursorKey(), modelContainer.getIntValue("index"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      ModelContainer<Account, ?> modelContainer) {
    // Passing start 0 makes name bind at position 1.
    bindToInsertStatement(databaseStatement, modelContainer, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Account, ?> modelContainer,
      DatabaseWrapper databaseWrapper) {
    // Runs a COUNT query restricted by the primary clause, and any count above zero means the row
    // exists. For example, a container holding index 7 counts rows with index equal to 7; a result
    // of 1 returns true and 0 returns false.
    return new Select(Method.count()).from(Account.class).where(getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<Account, ?> modelContainer) {
    // Only index takes part, so two Accounts with the same index count as the same row whatever
    // their other fields hold.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Account_Table.index.eq(modelContainer.getIntValue("index")));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Account, ?> modelContainer) {
    // getColumnIndex returns -1 when the cursor lacks the column. That case and an SQL NULL both
    // call putDefault, so a cursor with only some of the columns still loads the columns it has,
    // and the rest get defaults.
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      modelContainer.put("name", cursor.getString(index_name));
    } else {
      modelContainer.putDefault("name");
    }
    int index_accountId = cursor.getColumnIndex("accountId");
    if (index_accountId != -1 && !cursor.isNull(index_accountId)) {
      modelContainer.put("accountId", cursor.getString(index_accountId));
    } else {
      modelContainer.putDefault("accountId");
    }
    int index_organizationId = cursor.getColumnIndex("organizationId");
    if (index_organizationId != -1 && !cursor.isNull(index_organizationId)) {
      modelContainer.put("organizationId", cursor.getString(index_organizationId));
    } else {
      modelContainer.putDefault("organizationId");
    }
    int index_accountType = cursor.getColumnIndex("accountType");
    if (index_accountType != -1 && !cursor.isNull(index_accountType)) {
      modelContainer.put("accountType", cursor.getString(index_accountType));
    } else {
      modelContainer.putDefault("accountType");
    }
    int index_biddingActive = cursor.getColumnIndex("biddingActive");
    if (index_biddingActive != -1 && !cursor.isNull(index_biddingActive)) {
      // The stored 1 or 0 is read as an int and put as is. toModel later reads it with
      // getBoolValue.
      modelContainer.put("biddingActive", cursor.getInt(index_biddingActive));
    } else {
      modelContainer.putDefault("biddingActive");
    }
    int index_depositRequired = cursor.getColumnIndex("depositRequired");
    if (index_depositRequired != -1 && !cursor.isNull(index_depositRequired)) {
      modelContainer.put("depositRequired", cursor.getInt(index_depositRequired));
    } else {
      modelContainer.putDefault("depositRequired");
    }
    int index_bidderNo = cursor.getColumnIndex("bidderNo");
    if (index_bidderNo != -1 && !cursor.isNull(index_bidderNo)) {
      modelContainer.put("bidderNo", cursor.getString(index_bidderNo));
    } else {
      modelContainer.putDefault("bidderNo");
    }
    int index_biddingAvailable = cursor.getColumnIndex("biddingAvailable");
    if (index_biddingAvailable != -1 && !cursor.isNull(index_biddingAvailable)) {
      modelContainer.put("biddingAvailable", cursor.getLong(index_biddingAvailable));
    } else {
      modelContainer.putDefault("biddingAvailable");
    }
    int index_maxBiddingLimit = cursor.getColumnIndex("maxBiddingLimit");
    if (index_maxBiddingLimit != -1 && !cursor.isNull(index_maxBiddingLimit)) {
      modelContainer.put("maxBiddingLimit", cursor.getLong(index_maxBiddingLimit));
    } else {
      modelContainer.putDefault("maxBiddingLimit");
    }
    int index_currency = cursor.getColumnIndex("currency");
    if (index_currency != -1 && !cursor.isNull(index_currency)) {
      modelContainer.put("currency", cursor.getString(index_currency));
    } else {
      modelContainer.putDefault("currency");
    }
    int index_primaryIndustryCode = cursor.getColumnIndex("primaryIndustryCode");
    if (index_primaryIndustryCode != -1 && !cursor.isNull(index_primaryIndustryCode)) {
      modelContainer.put("primaryIndustryCode", cursor.getString(index_primaryIndustryCode));
    } else {
      modelContainer.putDefault("primaryIndustryCode");
    }
    int index_jobTitle = cursor.getColumnIndex("jobTitle");
    if (index_jobTitle != -1 && !cursor.isNull(index_jobTitle)) {
      modelContainer.put("jobTitle", cursor.getString(index_jobTitle));
    } else {
      modelContainer.putDefault("jobTitle");
    }
    int index_companySize = cursor.getColumnIndex("companySize");
    if (index_companySize != -1 && !cursor.isNull(index_companySize)) {
      modelContainer.put("companySize", cursor.getString(index_companySize));
    } else {
      modelContainer.putDefault("companySize");
    }
    // The cursor holds only the phone's contactPointId. For that reason a second query selects the
    // Phone row with that id into a new Phone container, built from this container's
    // newDataInstance, and its data is stored under mainPhone. Each loaded Account row can
    // therefore cost up to two extra queries, one per phone.
    int index_mainPhone = cursor.getColumnIndex("mainPhone_contactPointId");
    if (index_mainPhone != -1 && !cursor.isNull(index_mainPhone)) {
      modelContainer.put("mainPhone", new Select().from(Phone.class).where().and(Phone_Table.contactPointId.eq(cursor.getLong(index_mainPhone))).queryModelContainer(modelContainer.getInstance(modelContainer.newDataInstance(), Phone.class)).getData());
    } else {
      modelContainer.putDefault("mainPhone");
    }
    int index_cellPhone = cursor.getColumnIndex("cellPhone_contactPointId");
    if (index_cellPhone != -1 && !cursor.isNull(index_cellPhone)) {
      modelContainer.put("cellPhone", new Select().from(Phone.class).where().and(Phone_Table.contactPointId.eq(cursor.getLong(index_cellPhone))).queryModelContainer(modelContainer.getInstance(modelContainer.newDataInstance(), Phone.class)).getData());
    } else {
      modelContainer.putDefault("cellPhone");
    }
    int index_depositPercent = cursor.getColumnIndex("depositPercent");
    if (index_depositPercent != -1 && !cursor.isNull(index_depositPercent)) {
      modelContainer.put("depositPercent", cursor.getInt(index_depositPercent));
    } else {
      modelContainer.putDefault("depositPercent");
    }
    int index_cautionStatus = cursor.getColumnIndex("cautionStatus");
    if (index_cautionStatus != -1 && !cursor.isNull(index_cautionStatus)) {
      modelContainer.put("cautionStatus", cursor.getInt(index_cautionStatus));
    } else {
      modelContainer.putDefault("cautionStatus");
    }
    // index is read like the other int columns; a missing or NULL value leaves the key's default.
    int index_index = cursor.getColumnIndex("index");
    if (index_index != -1 && !cursor.isNull(index_index)) {
      modelContainer.put("index", cursor.getInt(index_index));
    } else {
      modelContainer.putDefault("index");
    }
  }

  @Override
  public final ForeignKeyContainer<Account> toForeignKeyContainer(Account model) {
    // Holds only the index column, the same single key that getPrimaryConditionClause filters on,
    // so a reference to an Account is represented by its index value alone.
    ForeignKeyContainer<Account> foreignKeyContainer = new ForeignKeyContainer<>(Account.class);
    foreignKeyContainer.put(Account_Table.index, model.index);
    return foreignKeyContainer;
  }

  @Override
  public final Account toModel(ModelContainer<Account, ?> modelContainer) {
    // Each field is copied using the same key strings that loadFromCursor and the bind methods
    // use.
    Account model = new Account();
    model.name = modelContainer.getStringValue("name");
    model.accountId = modelContainer.getStringValue("accountId");
    model.organizationId = modelContainer.getStringValue("organizationId");
    model.accountType = modelContainer.getStringValue("accountType");
    model.biddingActive = modelContainer.getBoolValue("biddingActive");
    model.depositRequired = modelContainer.getBoolValue("depositRequired");
    model.bidderNo = modelContainer.getStringValue("bidderNo");
    model.biddingAvailable = modelContainer.getLngValue("biddingAvailable");
    model.maxBiddingLimit = modelContainer.getLngValue("maxBiddingLimit");
    model.currency = modelContainer.getStringValue("currency");
    model.primaryIndustryCode = modelContainer.getStringValue("primaryIndustryCode");
    model.jobTitle = modelContainer.getStringValue("jobTitle");
    model.companySize = modelContainer.getStringValue("companySize");
    // The phone is converted through the Phone container adapter only when a nested container
    // exists. Otherwise mainPhone keeps whatever value new Account() gave it.
    ModelContainer<Phone, ?> mainPhone = modelContainer.getInstance(
    modelContainer.getValue("mainPhone"), Phone.class);
    if (mainPhone != null) {
      model.mainPhone = FlowManager.getContainerAdapter(Phone.class).toModel(mainPhone);
    }
    ModelContainer<Phone, ?> cellPhone = modelContainer.getInstance(
    modelContainer.getValue("cellPhone"), Phone.class);
    if (cellPhone != null) {
      model.cellPhone = FlowManager.getContainerAdapter(Phone.class).toModel(cellPhone);
    }
    model.depositPercent = modelContainer.getIntValue("depositPercent");
    model.cautionStatus = modelContainer.getIntValue("cautionStatus");
    model.index = modelContainer.getIntValue("index");
    return model;
  }
}
