/*
 * A list entry that pairs an AccountWrapper with an address action listener and reports type 1,
 * where ProfileAccountItem reports 0. Its view holder is built by createViewHolder, and that
 * holder reads both fields back in bind.
 */
package com.landanor.RitchieBros.profile.accounts.view

import adapter.BidNavigator
import android.content.Context
import android.view.ViewGroup
import auction.bidder.AccountWrapper
import com.landanor.database.Account

class AccountAddressItem(
    val account: AccountWrapper,
    val editHandler: AccountAddressView.AddressActionListener,
) : BidNavigator {
    override val type: Int
        get() = 1

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup
    ): AccountAddressViewHolder {
        return AccountAddressViewHolder.create(context, parent)
    }

    companion object {
        /**
         * Always wraps a newly built Account() rather than an existing one, so only the handler
         * comes from the caller.
         */
        fun create(editHandler: AccountAddressView.AddressActionListener): AccountAddressItem {
            return AccountAddressItem(AccountWrapper(Account()), editHandler)
        }
    }
}
