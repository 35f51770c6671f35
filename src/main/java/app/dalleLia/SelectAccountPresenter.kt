/*
 * Runs the account selection step: lists the user's bidding-active accounts, records the one
 * clicked and continues the flow with it. handleAction runs first and caches the user info the
 * list comes from. start then shows the list, each click rebuilds it, and pause selects the
 * account and hands the next bid state to BidDialogHelper.
 */
package app.dalleLia

import analytics3.AnalyticsTracker2
import app.auth.UserSessionManager
import app.listing.ListItem2
import app.listing.ProfileItem
import app.listing.TextItem
import app.network.errors.ExceptionActionLog
import app.userinfo.UserInfoRepository
import auction.bidder.AccountWrapper
import auction.bidder.BidderAccount
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView
import com.landanor.database.Account
import com.landanor.database.UserInfo

class SelectAccountPresenter(private val view: SelectAccountView,
    private val loginManager: UserSessionManager,
    private val userInfoRepository: UserInfoRepository,
    private val analytics: AnalyticsTracker2
) : BidStateBase {
    /**
     * Set only when handleAction finds cached info; the base fragment calls start only after
     * handleAction returned false, so the list never reads it unset.
     */
    lateinit var userInfo: UserInfo
        private set

    private var auctionId: String? = null
    private var selectedAccount: BidderAccount? = null

    private fun loadAccountList() {
        val items = ArrayList<ListItem2>()
        items.add(TextItem(textResId = R.string.pb_account_text, description = "pb.account.text"))
        val accounts = ArrayList<Account>()
        for (account in userInfo.accounts) {
            if (account.isBiddingActive) {
                accounts.add(account)
            }
        }
        // Counts positions among the filtered accounts, not among all of userInfo.accounts.
        var i = 0
        for (account in accounts) {
            items.add(ProfileItem(AccountWrapper(account), i, selectedAccount != null && selectedAccount!!.uniqueId == account.uniqueId, object : ProfileAccountView.AccountCTAHandler {
                override fun onAccountClicked(account: AccountWrapper) {
                    selectedAccount = account
                    view.enableContinue()
                    // The whole list is rebuilt so that the checked mark moves to the clicked
                    // account.
                    loadAccountList()
                }
            }))

            i++
        }

        view.showItems(items)
    }

    override fun stop() {

    }

    override fun start() {
        view.setupViews()
        // Keeps a selection made during an earlier start, since stop does not clear it.
        if (selectedAccount == null) {
            view.disableContinue()
        } else {
            view.enableContinue()
        }

        loadAccountList()
    }

    override fun pause() {
        view.disableContinue()
        view.showProgress()

        // Requires a selection, which holds because continue stays disabled until an account is
        // clicked; the account is selected before the state is built from the same loginManager.
        loginManager.selectAccountById(selectedAccount!!.uniqueId)
        val dalleLiaState = DalleLiaState.createFromBidContext(currentState = DalleLiaStep.SelectAccount,
            bidContext = view.getBidContext(),
            loginManager = loginManager,
            userInfoRepository = userInfoRepository)

        // Tracks bid start only when the next step is RegisterAuction or
        // RetrieveTermsAndConditions; the callback always returns false.
        val callbacks = { result: BidState, error: ExceptionActionLog? ->
            if (result.step == DalleLiaStep.RegisterAuction || result.step == DalleLiaStep.RetrieveTermsAndConditions) {
                analytics.trackBidStart(loginManager, view.getBidContext())
            }
            false
        }

        BidDialogHelper.handleStateResult(this.view, dalleLiaState.getNavigation(), null, this.loginManager, callbacks)
    }

    override fun destroy() {

    }

    // Returns true when no usable cached user info is available.
    override fun handleAction(auctionId: String, isBiddingReady: Boolean): Boolean {

        this.auctionId = auctionId

        val uif = userInfoRepository.getCachedUserInfo()
        return if (uif != null && uif != UserInfo.NO_USER_INFO) {
            this.userInfo = uif
            false
        } else {
            true
        }

    }
}
