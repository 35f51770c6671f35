package app.auction.entry

import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.search.data.Event
import com.landanor.database.UserInfo

/**
 * The state entering an auction starts from. A guest request (alwaysRefresh) always enters as a
 * guest. Without user info, or with several accounts to choose from, it starts from the search
 * result; a single account is taken as the selected one.
 */
object UserStateResolver {

    class Input(val userInfo: UserInfo?, val event: Event, val alwaysRefresh: Boolean)

    fun resolve(input: Input): CalveLixStatus {
        if (input.alwaysRefresh) {
            return CalveLixStatus.RequestToAttendAsGuest
        }
        val accounts = input.userInfo?.accounts
        if (accounts == null || accounts.size != 1) {
            return CalveLixStatus.SearchResult
        }
        val account = AccountWrapper(accounts[0])
        return when {
            !account.hasBiddingAvailable() -> CalveLixStatus.AccountSelectedNonValidUser
            account.hasRegistrationForAuction(input.event.saleNumber) -> CalveLixStatus.ProceedToCheckTermsAndConditions
            else -> CalveLixStatus.AccountSelected
        }
    }
}
