/*
 * Registration row model that links an auction number, bidder token, bidder number and status
 * string to an Account through a foreign-key container. associate sets that link before the
 * adapter stores it. equals compares only auction, token and status. getStatusImageResId maps each
 * status to one image id, whether it is written in full or as a single letter.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import org.apache.commons.lang3.StringUtils;

public class Registration extends BaseModel {
    long id;
    public int auction;
    public String bidderToken;
    public String bidderNo;
    public String status;
    /**
     * Holds only the Account key that the adapter reads. It is transient, so Java serialization
     * skips it. It stays null until associate runs or a row with a non-null account key is loaded.
     */
    transient ForeignKeyContainer<Account> accountForeignKeyContainer;

    public static final String SINGLE_LETTER_STATUS_APPROVED = "A";
    public static final String STATUS_APPROVED = "APPROVED";
    public static final String SINGLE_LETTER_STATUS_DENIED = "D";
    public static final String STATUS_DENIED = "DENIED";
    public static final String SINGLE_LETTER_STATUS_PENDING = "P";
    public static final String STATUS_PENDING = "PENDING";

    public Registration associate(final Account account) {
        // Turns the account into a container whose "index" value the adapter later writes as the
        // account column, and returns this so calls can be chained.
        this.accountForeignKeyContainer = FlowManager.getContainerAdapter(Account.class).toForeignKeyContainer(account);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof Registration)) {
            return false;
        }
        Registration otherRegistration = (Registration)other;
        // id, bidderNo and the account link take no part in the comparison. StringUtils.compare
        // treats two nulls as equal, so two registrations with the same auction and both tokens
        // null can still match.
        if (otherRegistration.getAuction() == getAuction() &&
                StringUtils.compare(otherRegistration.getBidderToken(), getBidderToken()) == 0 &&
                StringUtils.compare(otherRegistration.getStatus(), getStatus()) == 0) {
            return true;
        }
        return false;
    }

    public int getAuction() {
        return auction;
    }

    /**
     * @return The bidder token of this {@link Registration}
     */
    public String getBidderToken() {
        return bidderToken;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the icon resource for the current status, or 0 for an unknown status.
     */
    public int getStatusImageResId() {
        // status must be non-null, because a switch on a null String throws NullPointerException.
        // "A" and "APPROVED" fall through to the same id. Any other text, such as lower-case
        // "approved", reaches the final return 0.
        switch (status) {
            case STATUS_APPROVED:
            case SINGLE_LETTER_STATUS_APPROVED:
                return 2131230987;
            case STATUS_DENIED:
            case SINGLE_LETTER_STATUS_DENIED:
                return 2131230988;
            case STATUS_PENDING:
            case SINGLE_LETTER_STATUS_PENDING:
                return 2131230989;
        }
        return 0;
    }
}
