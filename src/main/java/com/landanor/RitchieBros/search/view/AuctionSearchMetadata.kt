/*
 * Carries the state of one search results render (counts, pinned and empty flags, the optional
 * header view model, sub-toolbar listener, click debouncer and subcategories) to the row view
 * models and holders. Click handlers are bound through the shared debouncer. Header presence can
 * be read as it was at construction or as it is now, because headerViewModel can be reassigned.
 */
package com.landanor.RitchieBros.search.view

import android.view.View
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.views.SubToolBarClickListener

class AuctionSearchMetadata(
    val resultCount: Int,
    val filterCount: Int,
    val isPinned: Boolean,
    var headerViewModel: SearchHeaderViewModel?,
    val subToolBarClickListener: SubToolBarClickListener?,
    val throttledOnClickHandler: ClickDebouncer,
    val isEmptyState: Boolean,
    var subCategories: List<Taxonomy.SubCategory>? = null
) {
    private var index = 0

    /**
     * Fixed at construction; unlike headerState.isCurrentlyPresent it does not follow later
     * changes to headerViewModel.
     */
    val hasHeader: Boolean = headerViewModel != null

    val headerState = HeaderState()

    fun setIndex(index: Int) {
        this.index = index
    }

    fun bindClickAction(target: View, delegate: (View) -> Unit) {
        throttledOnClickHandler.setClickAction(target, delegate)
    }

    /*
     * whether a header view model is present, at construction and currently
     */
    inner class HeaderState {
        val present: Boolean = headerViewModel != null
        val isCurrentlyPresent: Boolean
            get() = headerViewModel != null
    }

    companion object {
        private val emptyMetadata: AuctionSearchMetadata =
            AuctionSearchMetadata(
                0,
                0,
                true,
                null as SearchHeaderViewModel?,
                null as SubToolBarClickListener?,
                ClickDebouncer(),
                false
            )

        /**
         * Returns the same instance on every call, so assigning its var fields changes it for all
         * callers.
         */
        fun empty(): AuctionSearchMetadata {
            return emptyMetadata
        }
    }
}
