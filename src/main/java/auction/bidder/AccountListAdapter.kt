/*
 * Feeds a RecyclerView with one AccountListView row per account. Each row gets the repository,
 * fragment manager and dismiss callback when it is created, and is filled on bind with the account
 * at its position. setAccounts swaps in the whole list and redraws every row.
 */
package auction.bidder

import modal.AuctionItemListener
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.userinfo.UserInfoRepository
import com.landanor.database.Account

class AccountListAdapter(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        private val userInfoRepository: UserInfoRepository,
        private val dialogDismissCallback: AuctionItemListener) : RecyclerView.Adapter<AccountViewHolder>() {

    private var accounts: List<Account> = mutableListOf()

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val accountListItem = holder.itemView as AccountListView
        accountListItem.showAccount(accounts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val accountListItem = AccountListView(context)
        accountListItem.setup(userInfoRepository, fragmentManager, dialogDismissCallback)
        return AccountViewHolder(accountListItem)
    }

    /**
     * The caller's list is kept by reference, not copied, so later edits to it show only after
     * another notify call.
     */
    fun setAccounts(accounts: List<Account>) {
        this.accounts = accounts
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return accounts.size
    }
}
