/*
 * Wraps a bidder account and delegates its interface to it. On top it adds derived values: the
 * primary address, the country and the next bidding action. biddingAction checks caution alert,
 * inactive bidding, whether a deposit is required, headroom and caution status, in that order. If
 * none of these decide, it falls back to a risk check on the primary address. Open members let
 * subclasses replace the headroom, the action or the depositing flag.
 */
package auction.bidder

import com.landanor.RitchieBros.profile.util.DepositingAccountsManager
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.hasText
import com.landanor.database.Address
import com.landanor.database.Address.AddressType

open class AccountWrapper(val account: BidderAccount) : BidderAccount by account {

    class AddressComparator : Comparator<Address> {
        override fun compare(primary: Address, secondary: Address): Int {
            // Lower ranks sort first, so any primary address (ranks 1 to 3) comes before a
            // non-primary market address (4).
            val primaryMI = when {
                // primaryMarket = 1
                primary.isPrimaryAddress && primary.addressTypeEnum == AddressType.MarketAddress -> 1
                // primaryLocation = 2
                primary.isPrimaryAddress && primary.addressTypeEnum == AddressType.Location -> 2
                // primary = 3
                primary.isPrimaryAddress -> 3
                // market = 4
                primary.addressTypeEnum == AddressType.MarketAddress -> 4
                primary.addressTypeEnum == AddressType.Location -> 5
                // this value should be always the highest
                else -> 6
            }

            val secondaryMI = when {
                // primaryMarket = 1
                secondary.isPrimaryAddress && secondary.addressTypeEnum == AddressType.MarketAddress -> 1
                // primaryLocation = 2
                secondary.isPrimaryAddress && secondary.addressTypeEnum == AddressType.Location -> 2
                // primary = 3
                secondary.isPrimaryAddress -> 3
                // market = 4
                secondary.addressTypeEnum == AddressType.MarketAddress -> 4
                secondary.addressTypeEnum == AddressType.Location -> 5
                // this value should be always the highest
                else -> 6
            }

            return compareValues(primaryMI, secondaryMI)
        }
    }

    private val isActive: Boolean
        get() = account.isBiddingActive

    open val biddingHeadroom: Long
        get() = account.biddingAvailable

    val primaryAddress: Address
        get() {
            // Takes the first address flagged primary, else the first in list order, else
            // Address.INVALID for an empty list. When several addresses are primary, this can
            // differ from the comparator's top pick that country uses.
            var primaryAddress = addresses.find { it.isPrimaryAddress }
            if (primaryAddress == null) {
                primaryAddress = if (addresses.isEmpty()) Address.INVALID else addresses.first()
            }
            return primaryAddress
        }

    val country: String
        get() {
            return if (hasItems(addresses)) {
                // A sorted copy is built on every read. A blank country on the top-ranked address
                // gives an empty string; the next address is not tried.
                val primary = addresses.sortedWith(AddressComparator()).firstOrNull()
                if (primary != null && hasText(primary.country))
                    primary.country
                else
                    ""
            } else {
                ""
            }
        }

    private fun hasRiskAddress(): Boolean {
        val address = primaryAddress
        return (isValidAddress(address) && isSupportedCountry(address))
    }

    open val biddingAction: AccountAction
        get() {
            return when {
                // Branch order matters: a caution alert wins even for an active account with no
                // deposit required. Example with a deposit required and a max limit of 5000:
                // headroom 5000 gives INCREASE_LIMITS, and headroom 200 gives DEPOSIT. Headroom 0
                // with caution status 3 gives DEPOSIT, and headroom 0 otherwise goes to the risk
                // check.
                getCautionStatusOf(this) == CautionStatus.ALERT -> AccountAction.CAUTION
                !isActive -> AccountAction.ENABLE_ONLINE_BIDDING
                // 0: You're good to go. all green.
                !account.isDepositRequired -> AccountAction.ALL_IS_WELL
                // 1a: bidding headroom at or above the max bidding limit
                biddingHeadroom >= account.maxBiddingLimit -> AccountAction.INCREASE_LIMITS
                // 1b: some bidding headroom left
                biddingHeadroom > 0L -> AccountAction.DEPOSIT
                // 2: if isDepositRequired is true and NO biddingHeadroom, and not 1a / 1b
                getCautionStatusOf(this) == CautionStatus.DEPOSIT_REQUIRED -> AccountAction.DEPOSIT
                // 3: risk assessment only for a valid primary address in a supported country
                else -> {
                    check(biddingHeadroom <= 0L) { "Will never be here as all isDepositRequired values are handled" }
                    // Reaching this point means a deposit is required, headroom is zero or
                    // negative and caution status is not 3. A valid primary address in an approved
                    // country gets RISK_ASSESSMENT; anything else gets DEPOSIT.
                    return if (hasRiskAddress()) AccountAction.RISK_ASSESSMENT else AccountAction.DEPOSIT
                }
            }
        }

    open val isDepositingAccount: Boolean
        get() = DepositingAccountsManager.isAccountDepositing(this)

    override fun getOrganizationId(): String {
        // A null organization id becomes an empty string.
        return account.organizationId ?: ""
    }

    fun hasRegistrationForAuction(auctionId: String?): Boolean {
        if (hasText(auctionId)) {
            // Compares the auction number's string form with the id, so a padded id such as "042"
            // does not match auction 42.
            return registrations.any { it.auction.toString() == auctionId && (it.status == "APPROVED" || it.status == "A") }
        }
        return false
    }

    fun hasBiddingAvailable(): Boolean {
        return biddingAvailable > 0
    }
}
