/*
 * Declares getters and no setters, so code holding only this type can read an account but not
 * change it. Amounts come back as long, and status and percent come back as int.
 */
package auction.bidder;

import com.landanor.database.Address;
import com.landanor.database.Phone;
import com.landanor.database.Registration;

import java.util.List;

public interface BidderAccount
{
    String getOrganizationId();
    String getUniqueId();
    String getAccountId();

    String getName();
    Phone getCellPhone();
    List<Registration> getRegistrations();

    int getCautionStatus();
    String getCurrency();
    Phone getMainPhone();
    List<Address> getAddresses();

    String getBidderNumber();
    /**
     * This overload selects a bidder number by a String key. How the key maps to a number is left
     * to implementations.
     */
    String getBidderNumber(String key);

    boolean isBiddingActive();
    long getBiddingAvailable();
    long getMaxBiddingLimit();

    boolean isDepositRequired();
    int getDepositPercent();
}
