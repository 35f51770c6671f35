/*
 * Bundles the login, account, event, flag and error inputs for one attempt to enter an auction and
 * derives yes/no answers from them. Most members are plain getters. The derived ones combine the
 * current CalveLixStatus with the account wrapper, the user's accounts and the event's sale
 * number. AuctionEntryResolver reads these answers in a fixed order to choose the next entry step.
 * The object keeps no state beyond its constructor values.
 */
package app.auction.entry

import auction.bidder.AccountWrapper
import auction.bidder.CautionStatus
import auction.bidder.hasDeniedRegistrationFor
import auction.bidder.hasPendingRegistration
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.util.hasText
import com.landanor.database.UserInfo

class AuctionEntryParams(
    private val currentState: CalveLixStatus,
    private val loggedIn: Boolean,
    private val userInfo: UserInfo?,
    private val auction: AccountWrapper?,
    private val bidderToken: String,
    private val event: Event,
    private val asGuestFlag: Boolean,
    private val maximizeBiddingEnabled: Boolean,
    private val maximizeBiddingPreferred: Boolean,
    private val guestEntry: Boolean,
    private val throwable: Throwable?,
    private val pinRequired: Boolean,
    private val termsAccepted: Boolean)
{
    fun getAuction(): AccountWrapper? = auction

    fun isMaximizeBiddingPreferred() = maximizeBiddingPreferred

    fun isMaximizeBiddingEnabled() = maximizeBiddingEnabled

    fun getState() = currentState

    /**
     * True when the state is RequestToAttendAsGuest or when the guest flag was passed, so the flag
     * keeps guest mode whatever the state is.
     */
    fun isGuest() = currentState == CalveLixStatus.RequestToAttendAsGuest || asGuestFlag

    fun isPinRequired() = pinRequired

    fun getAuctionId() = event.saleNumber.toLong()

    fun getThrowable() = throwable

    fun hasBidderNumber(): Boolean {
        // Needs a bidder number with text for this sale, plus either the termsAccepted constructor
        // flag or a bidder token with text. The flag is separate from isTermsAccepted, which reads
        // the state.
        return auction?.getBidderNumber(event.saleNumber).hasText() && (termsAccepted || bidderToken.hasText())
    }

    /**
     * Gives false when there is no user info or no account list, and true only for two or more
     * accounts.
     */
    fun hasMultipleAccounts() = userInfo?.accounts?.let {
        it.size > 1
    } ?: false

    fun isTermsAccepted() = currentState == CalveLixStatus.TermsAndConditionsAccepted

    fun getUserInfo() = userInfo

    fun isAccountLite() = userInfo?.isAccountLite ?: false

    fun isCautionAlert() = userInfo?.isCautionAlertStatus ?: false

    fun isLoggedIn() = loggedIn

    /**
     * True when registration for this sale is pending on the wrapper or was denied for the user.
     * The resolver routes this case to RegistrationError.
     */
    fun isBidderRegistered(): Boolean {
        val auctionId = getAuctionId().toInt()
        return hasPendingRegistration(auction, auctionId) ||
                hasDeniedRegistrationFor(userInfo, auctionId)
    }

    /**
     * The state Registered is enough on its own. Otherwise the wrapper must have bidding available
     * and report a registration for this sale. A null wrapper gives null, which does not equal
     * true.
     */
    fun isAuctionRegistered(): Boolean {
          return when {
            currentState.equals(CalveLixStatus.Registered) -> true
            activeAuction()?.hasRegistrationForAuction(event.saleNumber) == true -> true
            else -> false
        }
    }

    /**
     * Needs a wrapper, and at least one user account with biddingAvailable above zero whose
     * caution status is not ALERT's id.
     */
    fun isBiddingEligible(): Boolean {
        return auction != null && hasBiddableAccount()
    }

    fun isGuestEntryFlag(): Boolean {
        return guestEntry
    }

    private fun activeAuction(): AccountWrapper? {
        return auction
            ?.takeIf { accountWrapper ->
                accountWrapper.hasBiddingAvailable()
            }
    }

    private fun hasBiddableAccount(): Boolean {
        return userInfo?.accounts?.any { accountWrapper ->
            accountWrapper.biddingAvailable > 0 && accountWrapper.cautionStatus != CautionStatus.ALERT.id
        } ?: false
    }
}
