/*
 * Persists one bidder account as a DBFlow model and exposes it through BidderAccount. It holds
 * identity, bidding limits, addresses, registrations and two phones. Two migrations add the index
 * and cautionStatus columns. Getters supply defaults: empty lists created on demand, "?" for a
 * missing name, and phones passed through Phone.checkPhone. With the NativeMobileUserInfoV2 flag
 * on, both bidder-number lookups ignore the bidderNo field and read the registrations instead.
 */
package com.landanor.database;

import auction.bidder.CautionStatus;
import auction.bidder.BidderAccount;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.landanor.RitchieBros.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.di.FeatureFlags;

public class Account extends BaseModel implements BidderAccount {
  public String name;
  public String accountId;
  public String organizationId;
  public String accountType;
  public boolean biddingActive = false;
  public boolean depositRequired = true;
  public String bidderNo;
  public long biddingAvailable;
  public long maxBiddingLimit;
  public int depositPercent;
  public String currency;
  public List<Address> addresses;
  public List<Registration> registrations;
  public String primaryIndustryCode;
  public String jobTitle;
  public String companySize;
  public int index;

  public Phone mainPhone;

  public Phone cellPhone;

  public static class AccountOrderFixMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper wrapper) {
      // The query only reads column metadata; getColumnIndex returns -1 when the index column is
      // absent, and the cursor is closed before any ALTER runs.
      Cursor cursor = wrapper.rawQuery("SELECT * FROM Account", null);
      int columnIndex = cursor.getColumnIndex("index");
      cursor.close();
      if (columnIndex == -1) {
        try {
          wrapper.execSQL("ALTER TABLE `Account` ADD COLUMN `index` INTEGER");
        } catch (SQLiteException e) {
          String message = e.getMessage();
          // The database version is logged for every failure, before the error is judged.
          ErrorReporter.logMessage("UserInfo database version = " + wrapper.getVersion());
          // A column that already exists is logged and swallowed, so the migration still succeeds;
          // any other SQLite error is rethrown.
          if (message != null && message.contains("duplicate column name")) {
            ErrorReporter.logException(e);
          } else {
            throw e;
          }
        }
      }
    }
  }

  public static class Migration extends AlterTableMigration<Account> {
    public Migration() {
      super(Account.class);
    }

    @Override
    public void onPreMigrate() {
      addColumn(SQLiteType.TEXT, "cautionStatus");
    }
  }

  /**
   * Rows start with the UNKNOWN status id until one is assigned.
   */
  public int cautionStatus = CautionStatus.UNKNOWN.getId();

  @Override
  public boolean equals(Object other) {
    // instanceof is false for null, so equals(null) returns false.
    if (!(other instanceof Account)) {
      return false;
    }
    Account account = (Account) other;
    // Fields are compared through getters, so defaults count. A null name equals "?", a null list
    // equals an empty one, and StringUtils.compare treats two nulls as equal. Calling equals also
    // creates both accounts' lists if they were null.
    return StringUtils.compare(account.getName(), getName()) == 0
        && StringUtils.compare(account.getAccountId(), getAccountId()) == 0
        && StringUtils.compare(account.getOrganizationId(), getOrganizationId()) == 0
        && StringUtils.compare(account.getAccountType(), getAccountType()) == 0
        && account.isBiddingActive() == isBiddingActive()
        && account.isDepositRequired() == isDepositRequired()
        && StringUtils.compare(account.getBidderNumber(), getBidderNumber()) == 0
        && account.getBiddingAvailable() == getBiddingAvailable()
        && account.getMaxBiddingLimit() == getMaxBiddingLimit()
        && StringUtils.compare(account.getCurrency(), getCurrency()) == 0
        && StringUtils.compare(account.getPrimaryIndustryCode(), getPrimaryIndustryCode()) == 0
        && StringUtils.compare(account.getJobTitle(), getJobTitle()) == 0
        && StringUtils.compare(account.getCompanySize(), getCompanySize()) == 0
        && account.getAddresses().equals(getAddresses())
        && account.getRegistrations().equals(getRegistrations())
        && account.getMainPhone().equals(getMainPhone())
        && account.getCellPhone().equals(getCellPhone())
        && account.getDepositPercent() == getDepositPercent()
        && account.getCautionStatus() == getCautionStatus()
        && account.getIndex() == getIndex();
  }

  @Override
  public String getAccountId() {
    return accountId;
  }

  public String getAccountType() {
    return accountType;
  }

  @Override
  public List<Address> getAddresses() {
    // The field is replaced on first call, so callers can add to the returned list and the
    // additions persist on this account.
    if (addresses == null) {
      addresses = new ArrayList<>();
    }
    return addresses;
  }

  @Override
  public String getBidderNumber() {
    String bidderNumber = bidderNo;
    // With the flag off, the stored bidderNo is returned unchanged.
    if (FeatureFlags.NativeMobileUserInfoV2.getBooleanValue()) {
      if (registrations == null || registrations.isEmpty()) {
        return null;
      }
      bidderNumber = null;
      // Finds the first non-blank registration number, trimmed.
      for (int i = 0; i < registrations.size(); i++) {
        String currValue = registrations.get(i).bidderNo;
        if (currValue != null && !currValue.isBlank()) {
          bidderNumber = currValue.trim();
          break;
        }
      }

      if (bidderNumber == null || bidderNumber.isBlank())
        return null;

      // Every other non-blank number must match it, ignoring case and surrounding spaces, or null
      // is returned. With registrations " B12", null, "b12" the result is "B12"; with "B12" and
      // "C7" it is null.
      for (int i = 0; i < registrations.size(); i++) {
        String currValue = registrations.get(i).bidderNo;
        if (currValue == null || currValue.isBlank())
          continue;
        if (!bidderNumber.trim().equalsIgnoreCase(currValue.trim()))
          return null;
      }
    }
    return bidderNumber;
  }

  @Override
  public long getBiddingAvailable() {
    return biddingAvailable;
  }

  @Override
  public int getCautionStatus() {return cautionStatus;}

  @Override
  public Phone getCellPhone() {
    return Phone.checkPhone(cellPhone);
  }

  public String getCompanySize() {
    return companySize;
  }

  @Override
  public String getCurrency() {
    return currency;
  }

  @Override
  public int getDepositPercent() {
    return depositPercent;
  }

  public int getIndex() {
    return index;
  }

  public String getJobTitle() {
    return jobTitle;
  }

  @Override
  public Phone getMainPhone() {
    return Phone.checkPhone(mainPhone);
  }

  @Override
  public long getMaxBiddingLimit() {
    return maxBiddingLimit;
  }

  @Override
  public String getName() {
    return name == null ? "?" : name;
  }

  @Override
  public String getOrganizationId() {
    return organizationId;
  }

  public String getPrimaryIndustryCode() {
    return primaryIndustryCode;
  }

  @Override
  public List<Registration> getRegistrations() {
    if (registrations == null) {
      registrations = new ArrayList<>();
    }
    return registrations;
  }

  @Override
  public String getUniqueId() {
    // The organization id wins when present; the result is null only when both ids are null.
    return organizationId != null ? organizationId : accountId;
  }

  @Override
  public boolean isBiddingActive() {
    return biddingActive;
  }

  @Override
  public boolean isDepositRequired() {
    return depositRequired;
  }

  @SuppressWarnings("unused")
  public Account makeCopy() {
    Account account = new Account();
    account.name = name;
    account.accountId = accountId;
    account.organizationId = organizationId;
    account.accountType = accountType;
    account.biddingActive = biddingActive;
    account.depositRequired = depositRequired;
    account.bidderNo = bidderNo;
    account.biddingAvailable = biddingAvailable;
    account.maxBiddingLimit = maxBiddingLimit;
    account.currency = currency;
    account.primaryIndustryCode = primaryIndustryCode;
    account.jobTitle = jobTitle;
    account.companySize = companySize;
    if (addresses != null) {
      account.addresses = new ArrayList<>(addresses);
    }
    if (registrations != null) {
      account.registrations = new ArrayList<>(registrations);
    }
    account.mainPhone = mainPhone;
    account.cellPhone = cellPhone;
    account.depositPercent = depositPercent;
    account.cautionStatus = cautionStatus;
    account.index = index;
    return account;
  }

  @Override
  public void save() {
    super.save();
    // make sure the internal values are saved
    if (mainPhone != null) {
      mainPhone.save();
    }
    if (cellPhone != null) {
      cellPhone.save();
    }
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  @Override
  public String getBidderNumber(String auctionId) {
    String bidderNumber = bidderNo;
    // A null or blank auction id yields null even when the flag is off.
    if (auctionId == null || auctionId.isBlank())
      return null;
    if (FeatureFlags.NativeMobileUserInfoV2.getBooleanValue()) {
      if (registrations == null || registrations.isEmpty())
        return null;
      bidderNumber = null;
      for (int i = 0; i < registrations.size(); i++) {
        Registration registration = registrations.get(i);
        // The registration's integer auction id is turned into text and matched against the
        // trimmed argument, so " 42 " matches auction 42. Only the first match is used.
        if (Integer.toString(registration.auction).equalsIgnoreCase(auctionId.trim())) {
          bidderNumber = registration.bidderNo;
          break;
        }
      }
      // A blank or missing number on the matching registration gives null; otherwise it is
      // trimmed.
      if (bidderNumber != null && !bidderNumber.isBlank())
        return bidderNumber.trim();
      else
        return null;
    }
    // With the flag off, the stored bidderNo is returned untrimmed whatever the auction.
    return bidderNumber;
  }
}
