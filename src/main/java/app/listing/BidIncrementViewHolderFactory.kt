/*
 * Lets adapters build bid-increment holders from a registered factory by delegating to the
 * holder's own inflating create method.
 */
package app.listing

import android.content.Context
import android.view.ViewGroup
import com.landanor.RitchieBros.views.ViewFactory

class BidIncrementViewHolderFactory: ViewFactory<ItemViewHolder> {
    override fun createView(context: Context, parent: ViewGroup): ItemViewHolder {
        return BidIncrementItem.BidIncrementViewHolder.create(context, parent)
    }

}
