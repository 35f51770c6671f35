/*
 * Delegate row for DelegateAdapter. Type 3 selects this class, createViewHolder inflates the
 * delete card, and bind ignores both arguments and calls showDeleteCta on the nested view.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AccountDeleteCardBinding

/**
 * The last card of an account: the delete-account link.
 */
class AccountFooterItem : BidNavigator {
    /**
     * Must differ from the other delegates' types. DelegateAdapter keys its map by type, so a
     * later delegate with the same type replaces an earlier one.
     */
    override val type: Int
        get() = 3

    override fun createViewHolder(context: Context, parent: ViewGroup): BidNavigation<BidNavigator> =
        ViewHolder(AccountDeleteCardBinding.inflate(LayoutInflater.from(context), parent, false))

    class ViewHolder(private val binding: AccountDeleteCardBinding) : BidNavigation<BidNavigator>(binding.root) {
        override fun bind(metadata: Any, viewModel: BidNavigator) {
            binding.accountDeleteView.accountDeleteView.showDeleteCta()
        }
    }

    companion object {
        fun createDelegate(): AccountFooterItem = AccountFooterItem()
    }
}
