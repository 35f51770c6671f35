/*
 * Holds a user's profile fields and list of accounts, and derives status flags from those
 * accounts. The caution, deposit and platinum checks walk the accounts list in order and stop at
 * the first match, so list order can change their answers. getFbAnalyticsAccountStatus ranks those
 * checks into one label, and shouldShowPlatinumCard combines the loyalty check with a config
 * switch. Two nested migrations add the userToken and loyaltyType columns to an existing UserInfo
 * table when a query shows they are absent.
 */
package com.landanor.database;

import auction.bidder.CautionStatus;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.landanor.RitchieBros.api.datamodel.LoyaltyTypeString;
import com.landanor.RitchieBros.profile.util.DepositingAccountsManager;
import com.landanor.RitchieBros.util.EmptinessChecksKt;
import com.landanor.RitchieBros.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.di.AppConfig;

public class UserInfo extends BaseModel {
    /**
     * One shared instance whose fields all start null; its fields are public and mutable, so any
     * write to it is seen by every holder.
     */
    public static final UserInfo NO_USER_INFO = new UserInfo();

    public String email;

    public String customerId;

    public String firstName;

    public String lastName;

    public String userName;

    public String loyaltyType;

    public String userToken;

    /**
     * May be null until getAccounts runs; the adapter writes each of these accounts alongside the
     * user, and deleting a user through the adapter sets this back to null.
     */
    public List<Account> accounts;

    /**
     * Replaces a null list with an empty one stored on this object, so callers always get a list
     * they can add to.
     */
    public List<Account> getAccounts() {
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        return accounts;
    }

    /**
     * Returns the first account whose accountId or organizationId equals the id, so if one
     * account's organizationId and another's accountId both match, list order decides; a null id
     * or no match gives null.
     */
    public Account getAccount(String accountOrOrgId) {
        if (getAccounts() != null && accountOrOrgId != null) {
            for (Account account : getAccounts()) {
                if (accountOrOrgId.equals(account.accountId) || accountOrOrgId.equals(account.organizationId)) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * Strings are shared, but the copy gets its own new list filled with each account's makeCopy
     * result, so adding or removing accounts on one object leaves the other's list alone; a null
     * list stays null.
     */
    public UserInfo makeCopy() {
        UserInfo userInfo = new UserInfo();
        userInfo.firstName = this.firstName;
        userInfo.lastName = this.lastName;
        userInfo.userName = this.userName;
        userInfo.email = this.email;
        userInfo.loyaltyType = this.loyaltyType;
        userInfo.userToken = this.userToken;
        userInfo.customerId = this.customerId;

        if (accounts != null) {
            userInfo.accounts = new ArrayList<>(accounts.size());
            for (int i = 0; i < accounts.size(); i++) {
                userInfo.accounts.add(accounts.get(i).makeCopy());
            }
        }

        return userInfo;
    }

    private boolean isCaution3() {
        return scanAccountForCautionStatus(CautionStatus.DEPOSIT_REQUIRED.getId());
    }

    /**
     * PREVIOUS_CAUTION accounts are the only ones whose depositRequired flag the two deposit
     * checks read.
     */
    private boolean isNonAlertCautionStatus(Account account) {
        return account.getCautionStatus() == CautionStatus.PREVIOUS_CAUTION.getId();
    }

    /**
     * Only the first PREVIOUS_CAUTION account decides the answer; with none, the result is false.
     */
    private boolean isDepositRequired() {
        if (accounts != null) {
            for (Account account : accounts) {
                if (isNonAlertCautionStatus(account)) {
                    return account.depositRequired;
                }
            }
        }
        return false;
    }

    /**
     * The first NO_DEPOSIT_REQUIRED account gives true, unless a PREVIOUS_CAUTION account comes
     * earlier, which returns the inverse of its depositRequired flag. Example: [PREVIOUS_CAUTION
     * with depositRequired true, NO_DEPOSIT_REQUIRED] returns false because the loop stops at the
     * first entry.
     */
    private boolean isNoDepositRequired() {
        if (accounts != null) {
            for (Account account : accounts) {
                if (account.getCautionStatus() == CautionStatus.NO_DEPOSIT_REQUIRED.getId()) {
                    return true;
                } else if (isNonAlertCautionStatus(account)) {
                    return !account.depositRequired;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any account's caution status id equals statusId; a null or empty list gives
     * false.
     */
    private boolean scanAccountForCautionStatus(int statusId) {
        if (accounts != null) {
            for (Account account : accounts) {
                if (account.getCautionStatus() == statusId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCautionAlertStatus() {
        return scanAccountForCautionStatus(CautionStatus.ALERT.getId());
    }

    /**
     * The first check that holds wins, so a DEPOSIT_REQUIRED account plus an ALERT account gives
     * caution_3, and a platinum user with an ALERT account gives caution_2. no_deposit_required is
     * tested before deposit_required, so it wins when both hold.
     */
    public String getFbAnalyticsAccountStatus() {
        if (isCaution3()) {
            return "caution_3";
        } else if (isCautionAlertStatus()) {
            return "caution_2";
        } else if (isPlatinumCardUser()) {
            return "platinum";
        } else if (isNoDepositRequired()) {
            return "no_deposit_required";
        } else if (isDepositRequired()) {
            return "deposit_required";
        } else {
            return "(not set)";
        }
    }

    public boolean isSingleAccount() {
        return accounts != null && accounts.size() == 1;
    }

    /**
     * Both names must be non-null, since each is trimmed before being joined with one space.
     */
    public String getFullName() {
        return String.format("%s %s", firstName.trim(), lastName.trim());
    }

    /**
     * Returns the value of the LoyaltyTypeString that fromValue maps the raw field to, not the raw
     * field itself.
     */
    public String getLoyaltyType() {
        return LoyaltyTypeString.Companion.fromValue(loyaltyType).getValue();
    }

    public boolean isPlatinumCardUser() {
        return LoyaltyTypeString.Companion.fromValue(loyaltyType).isPlatinumVIPUser();
    }

    /**
     * The config overrides the default of enabled only when, once trimmed, it reads true or false
     * in any case. Example: " FALSE " disables the card, while "no" or blank spaces leave it
     * enabled. An ALERT account also hides the card.
     */
    public boolean shouldShowPlatinumCard() {
        boolean isUserEnabled = true;

        if (!AppConfig.platinumUserEnabled.isEmpty()) {
            String platinumUserConfig = AppConfig.platinumUserEnabled.trim();
            if (platinumUserConfig.equalsIgnoreCase("true") || platinumUserConfig.equalsIgnoreCase("false")) {
                isUserEnabled = Boolean.parseBoolean(platinumUserConfig);
            }
        }

        return isPlatinumCardUser() && !isCautionAlertStatus() && isUserEnabled;
    }

    /**
     * Stops at the first account DepositingAccountsManager reports as depositing; an empty list
     * gives false.
     */
    public boolean hasAccountProcessingDeposit() {
        if (EmptinessChecksKt.hasItems(getAccounts())) {
            for (Account account : getAccounts()) {
                if (DepositingAccountsManager.INSTANCE.isAccountDepositing(account)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no accounts the answer is whether an email is set; otherwise every account must have
     * biddingActive false. Example: two accounts with one active gives a count of 1 against a size
     * of 2, so false.
     */
    public boolean isAccountLite() {
        List<Account> accounts = getAccounts();
        if (accounts == null || accounts.isEmpty()) {
            return email != null;
        }
        return accounts.stream().filter(account -> !account.biddingActive).count() == accounts.size();
    }

    /**
     * Adds the userToken column when an existing UserInfo table lacks it.
     */
    public static class UserInfoExpandMigration extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper wrapper) {
            // The query is used only to read the column layout: getColumnIndex returns -1 when
            // userToken is missing, and the cursor is closed before the table is altered.
            String sql = "SELECT * FROM UserInfo";
            Cursor cursor = wrapper.rawQuery(sql, null);
            int index = cursor.getColumnIndex("userToken");
            cursor.close();
            if (index == -1) {
                try {
                    sql = "ALTER TABLE `UserInfo` ADD COLUMN `userToken` STRING";
                    wrapper.execSQL(sql);
                } catch (SQLiteException e) {
                    // A duplicate column error means the column already exists, so it is logged
                    // and the migration goes on; any other SQLite error is rethrown after the
                    // database version is logged.
                    final String message = e.getMessage();

                    //ignore duplicate column exceptions
                    ErrorReporter.logError("UserInfo database version = " + wrapper.getVersion());

                    if (message != null && message.contains("duplicate column name")) {
                        ErrorReporter.logException(e);
                    } else {
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Same check-then-add steps as the migration above, applied to the loyaltyType column.
     */
    public static class LoyaltyCardMigration extends BaseMigration {
        @Override
        public  void migrate(DatabaseWrapper wrapper) {
            String sql = "SELECT * FROM UserInfo";
            Cursor cursor = wrapper.rawQuery(sql, null);
            int index = cursor.getColumnIndex("loyaltyType");
            cursor.close();
            if (index == -1) {
                try {
                    sql = "ALTER TABLE `UserInfo` ADD COLUMN `loyaltyType` STRING";
                    wrapper.execSQL(sql);
                } catch (SQLiteException e) {
                    final String message = e.getMessage();

                    //ignore duplicate column exceptions
                    ErrorReporter.logError("UserInfo database version = " + wrapper.getVersion());

                    if (message != null && message.contains("duplicate column name")) {
                        ErrorReporter.logException(e);
                    } else {
                        throw e;
                    }
                }
            }
        }
    }
}
