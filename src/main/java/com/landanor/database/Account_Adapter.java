/*
 * Translates Account objects to and from rows of the `Account` SQLite table for DBFlow, supplying
 * the schema, the insert SQL, column binding and cursor loading. Writes go through the bind
 * methods, whose eighteen placeholders follow the column order of the insert query. Reads go
 * through loadFromCursor, which resolves the two phone foreign keys by querying the Phone table.
 * Rows are identified only by the integer `index` column. The insert, save, update and delete
 * overrides first apply the same operation to the account's addresses and registrations, then to
 * the account row.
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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Account_Adapter extends ModelAdapter<Account> {
  public Account_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
  
  /**
   * Delegates to Account_Table, which holds the per-column property objects that
   * bindToInsertValues also uses for its cursor keys.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return Account_Table.getAllColumnProperties();
  }
  
  /**
   * Same text as getInsertStatementQuery. Placeholder positions 1 to 18 are filled by
   * bindToInsertStatement in this exact column order, so adding or moving a column means changing
   * both strings and the bind indices together.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Account`(`name`,`accountId`,`organizationId`,`accountType`,`biddingActive`,`depositRequired`,`bidderNo`,`biddingAvailable`,`maxBiddingLimit`,`currency`,`primaryIndustryCode`,`jobTitle`,`companySize`,`mainPhone_contactPointId`,`cellPhone_contactPointId`,`depositPercent`,`cautionStatus`,`index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  /**
   * `index` is the primary key, and both phone columns reference contactPointId in the Phone
   * table, whose name is looked up through FlowManager when the query is built rather than written
   * into the string. NO ACTION on both foreign keys means changing or deleting a Phone row does
   * not cascade into Account rows.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Account`(`name` TEXT,`accountId` TEXT,`organizationId` TEXT,`accountType` TEXT,`biddingActive` INTEGER,`depositRequired` INTEGER,`bidderNo` TEXT,`biddingAvailable` INTEGER,`maxBiddingLimit` INTEGER,`currency` TEXT,`primaryIndustryCode` TEXT,`jobTitle` TEXT,`companySize` TEXT,`mainPhone_contactPointId` INTEGER,`cellPhone_contactPointId` INTEGER,`depositPercent` INTEGER,`cautionStatus` INTEGER,`index` INTEGER, PRIMARY KEY(`index`), FOREIGN KEY(`mainPhone_contactPointId`) REFERENCES "
        + FlowManager.getTableName(Phone.class)
        + "(`contactPointId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`cellPhone_contactPointId`) REFERENCES "
        + FlowManager.getTableName(Phone.class) + "(`contactPointId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }
  
  /**
   * Eighteen columns and eighteen placeholders, identical to getCompiledStatementQuery.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Account`(`name`,`accountId`,`organizationId`,`accountType`,`biddingActive`,`depositRequired`,`bidderNo`,`biddingAvailable`,`maxBiddingLimit`,`currency`,`primaryIndustryCode`,`jobTitle`,`companySize`,`mainPhone_contactPointId`,`cellPhone_contactPointId`,`depositPercent`,`cautionStatus`,`index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final Class<Account> getModelClass() {
    return Account.class;
  }
  
  @Override
  public final BaseProperty getProperty(String name) {
    return Account_Table.getProperty(name);
  }
  
  /**
   * The name comes back already wrapped in backticks, matching the quoting inside the SQL strings
   * above.
   */
  @Override
  public final String getTableName() {
    return "`Account`";
  }
  
  /**
   * Content values get the same keys and values as an insert, including the `index` primary key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Account model) {
    bindToInsertValues(values, model);
  }
  
  /**
   * Each value goes to position N + start, where N is the column's place in the insert query. With
   * start 0, name binds at 1 and index at 18; with start 2 they move to 3 and 20.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Account model,
      int start) {
    // Nullable strings are bound as SQL NULL rather than skipped, so every placeholder is filled.
    if (model.name != null) {
      statement.bindString(1 + start, model.name);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.accountId != null) {
      statement.bindString(2 + start, model.accountId);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.organizationId != null) {
      statement.bindString(3 + start, model.organizationId);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.accountType != null) {
      statement.bindString(4 + start, model.accountType);
    } else {
      statement.bindNull(4 + start);
    }
    // Booleans are stored as 1 or 0. loadFromCursor reads them back as true only when the stored
    // value is exactly 1.
    statement.bindLong(5 + start, model.biddingActive ? 1 : 0);
    statement.bindLong(6 + start, model.depositRequired ? 1 : 0);
    if (model.bidderNo != null) {
      statement.bindString(7 + start, model.bidderNo);
    } else {
      statement.bindNull(7 + start);
    }
    statement.bindLong(8 + start, model.biddingAvailable);
    statement.bindLong(9 + start, model.maxBiddingLimit);
    if (model.currency != null) {
      statement.bindString(10 + start, model.currency);
    } else {
      statement.bindNull(10 + start);
    }
    if (model.primaryIndustryCode != null) {
      statement.bindString(11 + start, model.primaryIndustryCode);
    } else {
      statement.bindNull(11 + start);
    }
    if (model.jobTitle != null) {
      statement.bindString(12 + start, model.jobTitle);
    } else {
      statement.bindNull(12 + start);
    }
    if (model.companySize != null) {
      statement.bindString(13 + start, model.companySize);
    } else {
      statement.bindNull(13 + start);
    }
    // Only the referenced Phone's contactPointId is stored, and this method does not write the
    // Phone row itself. A null phone leaves the foreign key column NULL.
    if (model.mainPhone != null) {
      statement.bindLong(14 + start, model.mainPhone.contactPointId);
    } else {
      statement.bindNull(14 + start);
    }
    if (model.cellPhone != null) {
      statement.bindLong(15 + start, model.cellPhone.contactPointId);
    } else {
      statement.bindNull(15 + start);
    }
    // depositPercent and cautionStatus are bound as longs but read back with getInt in
    // loadFromCursor.
    statement.bindLong(16 + start, model.depositPercent);
    statement.bindLong(17 + start, model.cautionStatus);
    // The primary key is bound last, matching its last position in the column list.
    statement.bindLong(18 + start, model.index);
  }
  
  /**
   * Null fields are written with putNull instead of being left out, so a null value still produces
   * an entry in the ContentValues.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Account model) {
    if (model.name != null) {
      values.put(Account_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(Account_Table.name.getCursorKey());
    }
    if (model.accountId != null) {
      values.put(Account_Table.accountId.getCursorKey(), model.accountId);
    } else {
      values.putNull(Account_Table.accountId.getCursorKey());
    }
    if (model.organizationId != null) {
      values.put(Account_Table.organizationId.getCursorKey(), model.organizationId);
    } else {
      values.putNull(Account_Table.organizationId.getCursorKey());
    }
    if (model.accountType != null) {
      values.put(Account_Table.accountType.getCursorKey(), model.accountType);
    } else {
      values.putNull(Account_Table.accountType.getCursorKey());
    }
    // Booleans become the integers 1 and 0, as in the statement binding.
    values.put(Account_Table.biddingActive.getCursorKey(), model.biddingActive ? 1 : 0);
    values.put(Account_Table.depositRequired.getCursorKey(), model.depositRequired ? 1 : 0);
    if (model.bidderNo != null) {
      values.put(Account_Table.bidderNo.getCursorKey(), model.bidderNo);
    } else {
      values.putNull(Account_Table.bidderNo.getCursorKey());
    }
    values.put(Account_Table.biddingAvailable.getCursorKey(), model.biddingAvailable);
    values.put(Account_Table.maxBiddingLimit.getCursorKey(), model.maxBiddingLimit);
    if (model.currency != null) {
      values.put(Account_Table.currency.getCursorKey(), model.currency);
    } else {
      values.putNull(Account_Table.currency.getCursorKey());
    }
    if (model.primaryIndustryCode != null) {
      values.put(Account_Table.primaryIndustryCode.getCursorKey(), model.primaryIndustryCode);
    } else {
      values.putNull(Account_Table.primaryIndustryCode.getCursorKey());
    }
    if (model.jobTitle != null) {
      values.put(Account_Table.jobTitle.getCursorKey(), model.jobTitle);
    } else {
      values.putNull(Account_Table.jobTitle.getCursorKey());
    }
    if (model.companySize != null) {
      values.put(Account_Table.companySize.getCursorKey(), model.companySize);
    } else {
      values.putNull(Account_Table.companySize.getCursorKey());
    }
    if (model.mainPhone != null) {
      values.put(Account_Table.mainPhone_contactPointId.getCursorKey(), model.mainPhone.contactPointId);
    } else {
      values.putNull("`mainPhone_contactPointId`");
    }
    if (model.cellPhone != null) {
      values.put(Account_Table.cellPhone_contactPointId.getCursorKey(), model.cellPhone.contactPointId);
    } else {
      values.putNull("`cellPhone_contactPointId`");
    }
    values.put(Account_Table.depositPercent.getCursorKey(), model.depositPercent);
    values.put(Account_Table.cautionStatus.getCursorKey(), model.cautionStatus);
    values.put(Account_Table.index.getCursorKey(), model.index);
  }
  
  /**
   * Binds with offset 0, so positions run from 1 to 18 exactly as in the insert query.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Account model) {
    bindToInsertStatement(statement, model, 0);
  }
  
  /**
   * Counts the rows whose `index` equals model.index through the given wrapper. Any count above
   * zero means the row exists.
   */
  @Override
  public final boolean exists(Account model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(Account.class).where(getPrimaryConditionClause(model)).count(wrapper)>0;
  }
  
  /**
   * Identity rests on `index` alone. For a model with index 5 the clause is `index` = 5, and
   * exists builds its WHERE from it.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(Account model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Account_Table.index.eq(model.index));
    return clause;
  }
  
  /**
   * Each column is looked up by name, so a cursor holding only some columns still loads. A missing
   * or NULL column resets strings to null and numbers and booleans to 0 or false, except for the
   * two phone references.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Account model) {
    int index_name= cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_accountId= cursor.getColumnIndex("accountId");
    if(index_accountId != -1 && !cursor.isNull(index_accountId)) {
      model.accountId = cursor.getString(index_accountId);
    } else {
      model.accountId = null;
    }
    int index_organizationId= cursor.getColumnIndex("organizationId");
    if(index_organizationId != -1 && !cursor.isNull(index_organizationId)) {
      model.organizationId = cursor.getString(index_organizationId);
    } else {
      model.organizationId = null;
    }
    int index_accountType= cursor.getColumnIndex("accountType");
    if(index_accountType != -1 && !cursor.isNull(index_accountType)) {
      model.accountType = cursor.getString(index_accountType);
    } else {
      model.accountType = null;
    }
    int index_biddingActive= cursor.getColumnIndex("biddingActive");
    // Any stored value other than 1, such as 2 or -1, loads as false.
    if(index_biddingActive != -1 && !cursor.isNull(index_biddingActive)) {
      model.biddingActive = cursor.getInt(index_biddingActive) == 1;
    } else {
      model.biddingActive = false;
    }
    int index_depositRequired= cursor.getColumnIndex("depositRequired");
    if(index_depositRequired != -1 && !cursor.isNull(index_depositRequired)) {
      model.depositRequired = cursor.getInt(index_depositRequired) == 1;
    } else {
      model.depositRequired = false;
    }
    int index_bidderNo= cursor.getColumnIndex("bidderNo");
    if(index_bidderNo != -1 && !cursor.isNull(index_bidderNo)) {
      model.bidderNo = cursor.getString(index_bidderNo);
    } else {
      model.bidderNo = null;
    }
    // biddingAvailable and maxBiddingLimit are read as longs, matching the bindLong calls that
    // wrote them.
    int index_biddingAvailable= cursor.getColumnIndex("biddingAvailable");
    if(index_biddingAvailable != -1 && !cursor.isNull(index_biddingAvailable)) {
      model.biddingAvailable = cursor.getLong(index_biddingAvailable);
    } else {
      model.biddingAvailable = 0;
    }
    int index_maxBiddingLimit= cursor.getColumnIndex("maxBiddingLimit");
    if(index_maxBiddingLimit != -1 && !cursor.isNull(index_maxBiddingLimit)) {
      model.maxBiddingLimit = cursor.getLong(index_maxBiddingLimit);
    } else {
      model.maxBiddingLimit = 0;
    }
    int index_currency= cursor.getColumnIndex("currency");
    if(index_currency != -1 && !cursor.isNull(index_currency)) {
      model.currency = cursor.getString(index_currency);
    } else {
      model.currency = null;
    }
    int index_primaryIndustryCode= cursor.getColumnIndex("primaryIndustryCode");
    if(index_primaryIndustryCode != -1 && !cursor.isNull(index_primaryIndustryCode)) {
      model.primaryIndustryCode = cursor.getString(index_primaryIndustryCode);
    } else {
      model.primaryIndustryCode = null;
    }
    int index_jobTitle= cursor.getColumnIndex("jobTitle");
    if(index_jobTitle != -1 && !cursor.isNull(index_jobTitle)) {
      model.jobTitle = cursor.getString(index_jobTitle);
    } else {
      model.jobTitle = null;
    }
    int index_companySize= cursor.getColumnIndex("companySize");
    if(index_companySize != -1 && !cursor.isNull(index_companySize)) {
      model.companySize = cursor.getString(index_companySize);
    } else {
      model.companySize = null;
    }
    // Phone references are resolved eagerly: each non-null id runs its own single-row query on the
    // Phone table, so loading one Account can cost up to two extra queries. If no Phone has that
    // id, querySingle gives null. When the column is absent or NULL there is no else branch, and
    // the field keeps the value the model already had.
    int index_mainPhone_contactPointId= cursor.getColumnIndex("mainPhone_contactPointId");
    if(index_mainPhone_contactPointId != -1 && !cursor.isNull(index_mainPhone_contactPointId)) {
      model.mainPhone = new Select().from(Phone.class).where().and(Phone_Table.contactPointId.eq(cursor.getLong(index_mainPhone_contactPointId))).querySingle();
    }
    int index_cellPhone_contactPointId= cursor.getColumnIndex("cellPhone_contactPointId");
    if(index_cellPhone_contactPointId != -1 && !cursor.isNull(index_cellPhone_contactPointId)) {
      model.cellPhone = new Select().from(Phone.class).where().and(Phone_Table.contactPointId.eq(cursor.getLong(index_cellPhone_contactPointId))).querySingle();
    }
    int index_depositPercent= cursor.getColumnIndex("depositPercent");
    if(index_depositPercent != -1 && !cursor.isNull(index_depositPercent)) {
      model.depositPercent = cursor.getInt(index_depositPercent);
    } else {
      model.depositPercent = 0;
    }
    int index_cautionStatus= cursor.getColumnIndex("cautionStatus");
    if(index_cautionStatus != -1 && !cursor.isNull(index_cautionStatus)) {
      model.cautionStatus = cursor.getInt(index_cautionStatus);
    } else {
      model.cautionStatus = 0;
    }
    // The primary key also falls back to 0, so a cursor without the `index` column yields a model
    // with index 0.
    int index_index= cursor.getColumnIndex("index");
    if(index_index != -1 && !cursor.isNull(index_index)) {
      model.index = cursor.getInt(index_index);
    } else {
      model.index = 0;
    }
  }
  
  /**
   * A fresh, empty instance for loadFromCursor to fill in.
   */
  @Override
  public final Account newInstance() {
    return new Account();
  }
  
  /**
   * Children go first: each address and each registration is deleted, then the two lists are set
   * to null, and only then is the account row removed. An exception while deleting a child stops
   * the method before the account row is touched.
   */
  @Override
  public final void delete(Account model) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.delete();
      }
    }
    // After this line the model no longer references the addresses that were just deleted.
    model.addresses = null;
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.delete();
      }
    }
    model.registrations = null;
    super.delete(model);
  }
  
  /**
   * Addresses are inserted, then registrations, then the account. Unlike delete, the lists are
   * left in place afterwards.
   */
  @Override
  public final void insert(Account model) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.insert();
      }
    }
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.insert();
      }
    }
    super.insert(model);
  }
  
  /**
   * Same order as insert, but each child and the account use save, which leaves the choice between
   * insert and update to DBFlow.
   */
  @Override
  public final void save(Account model) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.save();
      }
    }
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.save();
      }
    }
    super.save(model);
  }
  
  /**
   * Children are updated before the account row, addresses first.
   */
  @Override
  public final void update(Account model) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.update();
      }
    }
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.update();
      }
    }
    super.update(model);
  }
  
  /**
   * The wrapper overloads repeat the plain versions but pass the same DatabaseWrapper to every
   * child and to the superclass. All writes of one call therefore go through one database handle.
   */
  @Override
  public final void insert(Account model, DatabaseWrapper wrapper) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.insert(wrapper);
      }
    }
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }
  
  @Override
  public final void save(Account model, DatabaseWrapper wrapper) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.save(wrapper);
      }
    }
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }
  
  @Override
  public final void update(Account model, DatabaseWrapper wrapper) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.update(wrapper);
      }
    }
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }
  
  /**
   * Mirrors delete(Account): children are removed through the wrapper, the lists are cleared, then
   * the account row is deleted with the same wrapper.
   */
  @Override
  public final void delete(Account model, DatabaseWrapper wrapper) {
    if(model.getAddresses() != null) {
      for(BaseModel bm : model.getAddresses()) {
        bm.delete(wrapper);
      }
    }
    model.addresses = null;
    if(model.getRegistrations() != null) {
      for(BaseModel bm : model.getRegistrations()) {
        bm.delete(wrapper);
      }
    }
    model.registrations = null;
    super.delete(model, wrapper);
  }
  
}
