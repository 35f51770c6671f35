/*
 * Holds the state for the error row the search adapter can place ahead of the results: an error
 * type and a retry callable read by ErrorViewHolder, plus an isEmptyState flag that the adapter
 * checks to decide whether the row is inserted. The flag is set from outside through
 * setEmptyResult and survives updateWithResults only while the incoming list is empty.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.SortableViewModel
import com.landanor.RitchieBros.views.inflate
import java.util.concurrent.Callable

class ErrorViewModel : SortableViewModel {
    /**
     * The adapter keys this model by type 202; sortOrder is also 202, which orders it after
     * SummaryViewModel (200) and before ViewTypeTabViewModel (250).
     */
    override val type = 202
    private val recyclable = true

    private val visible = true

    override var isEmptyState = false
        private set

    override val sortOrder: Int
        get() = 202

    var errorType: ErrorType? = null

    var retryAction: Callable<*>? = null

    override fun createView(context: Context, parent: ViewGroup): ErrorViewHolder {
        return ErrorViewHolder(context.inflate(R.layout.search_correct_last_filter, parent), context)
    }

    override fun bindMetadata(metadata: AuctionSearchMetadata) {
        // Not implemented.
    }

    override fun isPlaceholder(): Boolean {
        return visible
    }

    override fun isExpandable(): Boolean {
        return recyclable
    }

    fun setEmptyResult(emptyResult: Boolean) {
        isEmptyState = emptyResult
    }

    override fun updateWithResults(resultList: List<ResultViewModel>) {
        // Example: a true flag with an empty list stays true; a true flag with any items, or a
        // false flag, becomes false, and the error data is then cleared so a later bind draws
        // nothing.
        setEmptyResult(isEmptyState && resultList.isEmpty())
        if (!isEmptyState) {
            errorType = null
            retryAction = null
        }
    }

    enum class ErrorType {
        ERROR_TYPE_0_RESULT,
        ERROR_TYPE_OTHER
    }
}
