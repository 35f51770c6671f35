package scrolling

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when a bar over a list should show (scrolling up, or back at the first [headerCount]
 * rows) and when it should hide (scrolling down past them). Each is told once per change.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val headerCount: Int
) : RecyclerView.OnScrollListener() {
    private var shown = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val atTop = layoutManager.findFirstVisibleItemPosition() <= headerCount
        if ((atTop || dy < 0) && !shown) {
            shown = true
            onShow()
        } else if (!atTop && dy > 0 && shown) {
            shown = false
            onHide()
        }
    }

    abstract fun onShow()

    abstract fun onHide()
}
