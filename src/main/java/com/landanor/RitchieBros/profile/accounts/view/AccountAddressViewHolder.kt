/*
 * Inflates an account card row and, on bind, hands the item's account and edit handler to the
 * nested address view with the edit control turned on. create is the only factory shown, and bind
 * expects every viewModel it gets to be an AccountAddressItem.
 */
package com.landanor.RitchieBros.profile.accounts.view

import adapter.BidNavigation
import adapter.BidNavigator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AccountCardBinding

class AccountAddressViewHolder(
    private val binding: AccountCardBinding
) : BidNavigation<BidNavigator>(binding.root) {

    override fun bind(metadata: Any, viewModel: BidNavigator) {
        // The cast throws ClassCastException if any other BidNavigator reaches this holder, so
        // only type-1 items may be routed here.
        val addressItem = viewModel as AccountAddressItem
        val account = addressItem.account
        val addressBinding = binding.addressBinding
        val view = addressBinding.addressView
        // showEdit is fixed to true, so every address row bound through this holder offers the
        // edit action wired to editHandler.
        view.bind(account, addressItem.editHandler, showEdit = true)
    }

    companion object {
        fun create(context: Context, parent: ViewGroup): AccountAddressViewHolder {
            val inflater = LayoutInflater.from(context)
            // Passing false inflates with the parent's layout params but leaves attaching the row
            // to the caller.
            val binding = AccountCardBinding.inflate(inflater, parent, false)
            return AccountAddressViewHolder(binding)
        }
    }
}
