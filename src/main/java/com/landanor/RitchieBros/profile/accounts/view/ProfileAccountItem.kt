/*
 * A list entry that pairs an AccountWrapper with a click handler and reports type 0, telling it
 * apart from AccountAddressItem's 1. createViewHolder builds a ProfileAccountViewHolder, which
 * later reads both fields to bind the row.
 */
package com.landanor.RitchieBros.profile.accounts.view

import adapter.BidNavigator
import android.content.Context
import android.view.ViewGroup
import auction.bidder.AccountWrapper
import com.landanor.database.Account

class ProfileAccountItem(
    val account: AccountWrapper,
    val accountCTAHandler: ProfileAccountView.AccountCTAHandler,
) : BidNavigator {
    override val type: Int
        get() = 0

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup
    ): ProfileAccountViewHolder {
        return ProfileAccountViewHolder.create(context, parent)
    }

    companion object {
        /**
         * Always wraps a newly built Account(), not one the caller holds; only the CTA handler is
         * supplied from outside.
         */
        fun create(accountCTAHandler: ProfileAccountView.AccountCTAHandler): ProfileAccountItem {
            return ProfileAccountItem(AccountWrapper(Account()), accountCTAHandler)
        }
    }
}
