/*
 * Builds rows for ProfileAccountItem entries by inflating ProfileAccountView's binding. On bind it
 * casts the viewModel to that item and passes its account and CTA handler to bindAccountCta, which
 * fills the row and wires its click.
 */
package com.landanor.RitchieBros.profile.accounts.view

import adapter.BidNavigation
import adapter.BidNavigator
import android.content.Context
import android.view.ViewGroup
import app.ui.binding.ProfileAccountBinding

class ProfileAccountViewHolder(
    private val binding: ProfileAccountBinding
) : BidNavigation<BidNavigator>(binding.root) {

    override fun bind(metadata: Any, viewModel: BidNavigator) {
        // A viewModel of any other BidNavigator type makes this cast throw ClassCastException.
        val accountItem = viewModel as ProfileAccountItem
        val account = accountItem.account
        // The binding types accountView as nullable; !! makes a missing view fail here with
        // NullPointerException instead of later.
        val view = binding.accountView!!
        view.bindAccountCta(account, accountItem.accountCTAHandler)
    }

    companion object {
        fun create(context: Context, parent: ViewGroup): ProfileAccountViewHolder {
            val binding = ProfileAccountView.create(context, parent)
            return ProfileAccountViewHolder(binding)
        }
    }
}
