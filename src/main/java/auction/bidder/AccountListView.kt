/*
 * Shows one bidder account as a vertical list of cards: profile, an optional address, summary and
 * footer. setup must run before showAccount or any click. It fills the lateinit repository,
 * fragment manager and callback, and it builds the delegate adapter that draws the cards. Tapping
 * the profile card starts the shared call-to-action flow with a "profile" screen context. An
 * address EDIT action opens the account's profile URL.
 */
package auction.bidder

import adapter.AccountFooterItem
import adapter.AccountSummaryItem
import adapter.DelegateAdapter
import modal.AuctionItemListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerListBinding
import app.userinfo.UserInfoRepository
import app.verify.flow.ScreenContext
import app.verify.flow.getProfileUrl
import app.verify.flow.handleCta
import app.verify.flow.openUrl
import com.landanor.RitchieBros.profile.accounts.view.AccountAddressItem
import com.landanor.RitchieBros.profile.accounts.view.AccountAddressView
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountItem
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView
import com.landanor.database.Address

class AccountListView : LinearLayout, ProfileAccountView.AccountCTAHandler, AccountAddressView.AddressActionListener {

    private val binding: RecyclerListBinding
    private lateinit var adapter: DelegateAdapter
    private lateinit var fragmentManager: FragmentManager
    private lateinit var userInfoRepository: UserInfoRepository
    private lateinit var dialogDismissCallback: AuctionItemListener

    init {
        // Inflated with attachToParent true, so the list becomes this layout's child, and the
        // layout parameters make the view fill its parent.
        binding = RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.list.setLayoutManager(layoutManager)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    fun setup(userInfoRepository: UserInfoRepository, fragmentManager: FragmentManager,
    dialogDismissCallback: AuctionItemListener) {
        this.userInfoRepository = userInfoRepository
        this.fragmentManager = fragmentManager
        this.dialogDismissCallback = dialogDismissCallback

        // A new adapter is built on each call, which drops any earlier items. Registering one
        // delegate per card type lets the adapter render the mixed list of items.
        adapter = DelegateAdapter(context)
        adapter.addDelegate(ProfileAccountItem.create(this))
        adapter.addDelegate(AccountAddressItem.create(this))
        adapter.addDelegate(AccountSummaryItem.createDelegate())
        adapter.addDelegate(AccountFooterItem.createDelegate())
        binding.list.adapter = adapter
    }

    fun showAccount(account: BidderAccount?) {
        // A null account leaves whatever was shown before in place.
        if(account == null) {
            return
        }
        val items: MutableList<Any> = ArrayList()
        val wrapper = AccountWrapper(account)
        ProfileAccountItem(wrapper, this).apply {
            items.add(this)
        }
        // The address card is skipped when the primary address falls back to Address.INVALID,
        // which happens when the account has no addresses.
        if (isValidAddress(wrapper.primaryAddress)) {
            AccountAddressItem(wrapper, this).apply {
                items.add(this)
            }
        }
        AccountSummaryItem().apply {
            items.add(this)
        }
        AccountFooterItem().apply {
            items.add(this)
        }
        adapter.setItems(items)
    }

    override fun onAccountClicked(account: AccountWrapper) {
        // Taps are ignored for accounts that DepositingAccountsManager reports as depositing.
        if(account.isDepositingAccount) {
            return
        }

        val screenContext = ScreenContext(
            userInfoRepository, fragmentManager, context, "profile", account
        )
        handleCta(screenContext, null, dialogDismissCallback)
    }

    override fun onAddressAction(account: AccountWrapper, address: Address, source: AccountAddressView.AddressAction){
        when(source) {
            // Only EDIT does anything; every other action is ignored.
            AccountAddressView.AddressAction.EDIT -> { openUrl(context, account.getProfileUrl()) }
            else -> {}
        }
    }
}
