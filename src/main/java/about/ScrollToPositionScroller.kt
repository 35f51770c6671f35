/*
 * Smooth scroller that stops with the target item aligned to the top edge of the list.
 */
package about

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class ScrollToPositionScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
