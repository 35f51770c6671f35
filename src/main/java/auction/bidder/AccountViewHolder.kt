/*
 * Bare holder for an AccountListView row, with no state of its own.
 */
package auction.bidder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
