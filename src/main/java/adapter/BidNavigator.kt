package adapter

import android.content.Context
import android.view.ViewGroup

/**
 * A row of a [DelegateAdapter]: its view type, and the view holder made for that type.
 */
interface BidNavigator {
    val type: Int

    fun createViewHolder(context: Context, parent: ViewGroup): BidNavigation<BidNavigator>
}
