/*
 * Builds a selectable account row: ProfileItem holds an account, its position, a mutable selected
 * flag and a CTA handler, and createView inflates a ProfileViewHolder for it. On render the holder
 * binds the account to ProfileAccountView with position-based accessibility labels from
 * ProfileAccountLabels. It mirrors selected onto a non-clickable radio button and onto the card
 * elevation, and it sends row taps to the handler. The row never flips selected itself, so a
 * caller must change the flag and rebind.
 */
package app.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.cardview.widget.CardView
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView
import com.landanor.RitchieBros.views.ViewUtils

class ProfileItem(
        val account: AccountWrapper,
        val position: Int,
        var selected: Boolean,
        val accountCTAHandler: ProfileAccountView.AccountCTAHandler) : ListItem2 {

    /**
     * Profile is the second constant, so this value is 1.
     */
    override val type: Int get() = ItemType.Profile.ordinal

    override fun createView(context: Context, parent: ViewGroup): ItemViewHolder
            = ProfileViewHolder.create(context, parent)

    class ProfileViewHolder(itemView: View): ItemViewHolder(itemView) {
        companion object {
            fun create(context: Context, parent: ViewGroup): ProfileViewHolder {
                // attachToRoot is false because the RecyclerView adds the row to its parent
                // itself.
                val view = LayoutInflater.from(context).inflate(R.layout.pb_accounts_list_view_cell, parent, false)
                return ProfileViewHolder(view)
            }
        }

        private val accountView: ProfileAccountView = itemView.findViewById(R.id.profile_account_view)
        private val cardView: CardView = itemView.findViewById(R.id.profile_account__card_view)
        private val radioButton: RadioButton = itemView.findViewById(R.id.profile_account__radio_button)

        override fun render(metadata: Any, viewModel: ListItem2) {
            val m = viewModel as ProfileItem

            val customDescriptions = ProfileAccountLabels(m)

            accountView.bindCustomDescriptions(m.account, m.accountCTAHandler, customDescriptions)

            ViewUtils.updateVisibility(accountView.line1Title)
            ViewUtils.updateVisibility(accountView.line1)

            radioButton.isChecked = m.selected
            // An unselected row shows an unchecked, disabled button; with clicks turned off, only
            // selected drives the button, and taps go to the row listener instead.
            radioButton.isEnabled = m.selected
            radioButton.isClickable = false

            // For example, a selected item at position 2 gets pb.account.profile.2.selected.
            radioButton.contentDescription = if(m.selected) "pb.account.profile.${m.position}.selected" else "pb.account.profile.${m.position}.unselected"

            radioButton.buttonTintList = itemView.resources.getColorStateList(R.color.pb_primary, itemView.context.theme)

            // The listener is set again on every render, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener { v ->
                onRowClick(m, v)
            }

            // Selected cards sit higher, with an elevation of 12 against 2.
            cardView.elevation = if (m.selected) 12f else 2f
        }

        private fun onRowClick(m: ProfileItem, v: View) {
            m.accountCTAHandler.onAccountClicked(m.account)
        }

        private class ProfileAccountLabels(val item: ProfileItem) : ProfileAccountView.CustomDescriptions {

            override fun getAccountNameDescription()
                    = "pb.account.profile.${item.position}.name"

            override fun getLine1TitleDescription()
                    = ""
            override fun getLine1Description()
                    = ""
            override fun getLine2TitleDescription()
                    = "pb.account.profile.${item.position}.line.1.label"
            override fun getLine2Description()
                    = "pb.account.profile.${item.position}.line.1.value"

            override fun getLinkDescription()
                    = ""

            /**
             * Unknown icon ids get an empty description; a checked icon at position 0 gives
             * profile.checked.icon.0.
             */
            override fun getStatusIconDescription(statusIconId: Int) = when (statusIconId) {
                R.drawable.av_status_checked ->
                    "profile.checked.icon.${item.position}"
                R.drawable.av_status_unverified ->
                    "profile.unverified.icon.${item.position}"
                R.drawable.av_status_denied ->
                    "profile.denied.icon.${item.position}"
                else -> ""
            }
        }
    }
}
