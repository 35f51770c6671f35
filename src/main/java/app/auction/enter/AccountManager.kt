package app.auction.enter

import app.auth.UserSessionManager
import com.landanor.RitchieBros.search.data.Event
import com.landanor.database.Account
import com.landanor.database.UserInfo

/**
 * Holds the account chosen for entering an auction and passes fresh user info to the session.
 */
internal class AccountManager(private val loginManager: UserSessionManager) {
    var selectedAccount: Account? = null

    /**
     * Null info leaves the session's user info as it is.
     */
    fun updateUserInfo(info: UserInfo?) {
        if (info != null) {
            loginManager.userInfo = info
        }
    }

    /**
     * The token of the selected account's registration for the event's sale, as found in info;
     * empty when there is none.
     */
    fun getBidderToken(info: UserInfo?, event: Event): String {
        val account = info?.accounts?.firstOrNull { it.uniqueId == selectedAccount?.uniqueId }
        return account?.registrations
            ?.firstOrNull { it.auction.toString() == event.saleNumber }
            ?.bidderToken ?: ""
    }
}
