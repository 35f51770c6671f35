/*
 * Delegate row for DelegateAdapter. Type 2 selects this class, createViewHolder inflates the
 * purchase card, and bind ignores both arguments and calls bindLink on the nested summary view.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AccountPurchaseCardBinding

/**
 * The account's purchases card: a link to the purchase history.
 */
class AccountSummaryItem : BidNavigator {
    /**
     * Must stay distinct from the other delegates' types, because DelegateAdapter stores one
     * delegate per type.
     */
    override val type: Int
        get() = 2

    override fun createViewHolder(context: Context, parent: ViewGroup): BidNavigation<BidNavigator> =
        ViewHolder(AccountPurchaseCardBinding.inflate(LayoutInflater.from(context), parent, false))

    class ViewHolder(private val binding: AccountPurchaseCardBinding) : BidNavigation<BidNavigator>(binding.root) {
        override fun bind(metadata: Any, viewModel: BidNavigator) {
            binding.buyersPremiumView.accountPurchaseSummaryView.bindLink()
        }
    }

    companion object {
        fun createDelegate(): AccountSummaryItem = AccountSummaryItem()
    }
}
