package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled down to its last rows and the callback says
 * more items exist. Pages count from 1 and the list starts with page 1, so the first one asked for is page 2; each one
 * is asked for once, until the list grows.
 */
abstract class PagingScrollListener(
    private val callback: Callback,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    interface Callback {
        fun hasMoreItems(): Boolean
    }

    private var page = 1
    private var requestedAtCount = -1

    /** The last page asked for; 1, the list's first page, before that. */
    val currentPage: Int
        get() = page

    /** Starts the page count over, for a list that was emptied. */
    fun reset() {
        page = 1
        requestedAtCount = -1
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, recyclerView: RecyclerView)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || !callback.hasMoreItems()) return
        val total = layoutManager.itemCount
        if (total != requestedAtCount && layoutManager.findLastVisibleItemPosition() >= total - VISIBLE_THRESHOLD) {
            requestedAtCount = total
            page++
            onLoadMore(page, total, recyclerView)
        }
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
