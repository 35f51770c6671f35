package com.landanor.RitchieBros.views

import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.OnScrollListener] implementation that calls [ScrollOffsetReceiver.onScrolled] on the first view.
 *
 * Its enabled state is delegated using an [EnabledChecker], so this can be plugged to any feature checker.
 *
 * @param checker [EnabledChecker] that is used to retrieve the enabled state.
 */
class CheckedScrollListener(private val checker: EnabledChecker) : RecyclerView.OnScrollListener() {


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (checker.isEnabled()) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
            // Only a holder implementing ScrollOffsetReceiver is updated; null or any other holder
            // is skipped.
            if (viewHolder != null && viewHolder is ScrollOffsetReceiver) {
                // Passes the accumulated offset rather than dy, so the receiver sets an absolute
                // position.
                viewHolder.onScrolled(recyclerView.computeVerticalScrollOffset())
            }
        }
        super.onScrolled(recyclerView, dx, dy)
    }

}
