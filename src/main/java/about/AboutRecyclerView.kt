/*
 * Scroll and size helpers for the about list.
 */
package about

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.scrollToDataModel(target: Class<out AboutDataModel>) = findDataModelIndex(target)

/**
 * The adapter must be an AboutAdapter. The first item whose class equals target exactly is
 * scrolled to, posted so that it runs after any pending layout, and no match (-1) does nothing.
 */
private fun RecyclerView.findDataModelIndex(target: Class<out AboutDataModel>) =
        (adapter as AboutAdapter).items
            .map { it.javaClass }
            .indexOf(target).let {
                if (it != -1) post { smoothScrollToIndex(this, it) }
            }

private fun smoothScrollToIndex(it: RecyclerView, index: Int) {
    ScrollToPositionScroller(it.context)
        .apply { targetPosition = index }
        .let { smoothScroller ->
            it.layoutManager?.startSmoothScroll(smoothScroller)
        }
}

/**
 * Uses the system density and truncates the result: 567 dp at density 2.75 gives 1559.
 */
internal fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
