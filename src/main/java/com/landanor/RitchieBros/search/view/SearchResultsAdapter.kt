/*
 * Feeds search results to a RecyclerView through EndlessAdapter, keeping a registry of view models
 * by view type that both creates and binds holders. Sortable rows are registered once, kept
 * ordered by sortOrder, refreshed from each new result list and, when isEmptyState is true,
 * inserted ahead of the results in setItems. Result rows (type 300) take their view type and
 * holder from the current SearchResultLayout. metadata is lateinit and must be assigned before
 * hasMoreItems, binding or regenerateRequestId run.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.common.list.EndlessAdapter
import com.landanor.RitchieBros.views.ViewTypeFactory
import java.util.Random
import kotlin.math.abs
import app.list.PagingScrollListener
import app.search2.SearchResultLayout

class SearchResultsAdapter(
    context: Context,
    viewType: SearchResultLayout
) : EndlessAdapter<SearchResultsAdapter.ResultViewModel>(), PagingScrollListener.Callback {

    private val context: Context
    private var viewType: SearchResultLayout

    /**
     * One model per view type; registering another model with the same type replaces the earlier
     * one.
     */
    private val viewModelsByType: MutableMap<Int, ResultViewModel> = HashMap()
    private val sortableViewModels: MutableList<SortableViewModel> = ArrayList()

    private var requestId = 0

    lateinit var metadata: AuctionSearchMetadata

    init {
        this.context = checkNotNull(context)
        this.viewType = viewType
    }

    /**
     * Keeps only rows whose isEmptyState is true; for the header rows that flag is fixed at true,
     * for ErrorViewModel it follows updateWithResults.
     */
    private fun filterVisibleViewModels(viewModels: List<SortableViewModel>): List<SortableViewModel> {
        return viewModels.filter { it.isEmptyState }
    }

    /**
     * Counts only result rows so inserted header rows don't count toward the total: 20 items with
     * 2 headers against resultCount 25 gives 18 < 25, so more pages are loaded.
     */
    public override fun hasMoreItems(): Boolean {
        val numResults = items.count { it is SearchItemViewModel }
        return numResults < metadata.resultCount
    }

    override fun getItemViewType(position: Int): Int {
        // Positions at or past the item list are left to EndlessAdapter's own view types.
        if (position >= items.size) {
            return super.getItemViewType(position)
        }

        val item = items[position]
        val modelType = item.type
        // Search items (type 300) are shown with the current layout's view type.
        return if (modelType == 300) {
            viewType.type
        } else {
            item.type
        }
    }

    override fun setItems(resultList: MutableList<ResultViewModel>, hasMores: Boolean) {
        // The visible sortable view models go at the very beginning of the list.
        if (resultList.isNotEmpty()) {
            for (model in sortableViewModels) {
                // Updating first lets ErrorViewModel recompute isEmptyState before the filter
                // reads it.
                model.updateWithResults(resultList)
            }
            // Rows are inserted in the list's sortOrder order, e.g. summary (200), error (202),
            // tabs (250), then results.
            resultList.addAll(0, filterVisibleViewModels(sortableViewModels))
        }

        super.setItems(resultList, hasMores)
    }

    fun addSortableViewModel(viewModel: SortableViewModel) {
        // Adding the same model twice is ignored, so it is never inserted twice per page.
        if (sortableViewModels.contains(viewModel)) {
            return
        }

        sortableViewModels.add(viewModel)
        if (sortableViewModels.size > 1) {
            sortableViewModels.sortWith(ViewModelOrderComparator())
        }

        viewModelsByType[viewModel.type] = viewModel
    }

    fun setRecycledViewPoolSizes(pool: RecyclerView.RecycledViewPool) {
        // Models whose isExpandable is false get a pool size of 0, so their holders are never kept
        // for reuse.
        val nonRecyclableViewModels = viewModelsByType.filterValues { !it.isExpandable() }
        for (model in nonRecyclableViewModels) {
            pool.setMaxRecycledViews(model.value.type, 0)
        }
    }

    fun indexOfViewType(type: Int): Int {
        return items.indexOfFirst { it.type == type }
    }

    fun getViewModelForType(type: Int): ResultViewModel? {
        return viewModelsByType[type]
    }

    fun regenerateRequestId() {
        // The new id is written into metadata and then passed to every registered model.
        requestId = abs(Random().nextInt())
        metadata.setIndex(requestId)
        applyMetadataToViewModels()
    }

    fun registerViewModel(viewModel: ResultViewModel) {
        viewModelsByType[viewModel.type] = viewModel
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Loading and error footers come from EndlessAdapter; every other holder must implement
        // Clearable or the cast below throws.
        if (isLoadingOrErrorView(holder)) {
            return
        }

        (holder as Clearable).bind(metadata, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // EndlessAdapter gets the first chance, returning non-null for its own view types.
        val viewHolder = super.onCreateViewHolder2(parent, viewType)
        if (viewHolder != null) {
            return viewHolder
        }

        // The layout's view type needs a SearchItemViewModel registered under 300, or the !!
        // throws.
        return if (viewType == this.viewType.type) {
            val viewModel = viewModelsByType[300]!! as SearchItemViewModel
            this.viewType.createViewHolder(context, parent, viewModel.searchItemCallback)
        } else {
            // Any other type must have been registered through addSortableViewModel or
            // registerViewModel.
            viewModelsByType[viewType]!!.createView(context, parent)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only Clearable holders are reset when recycled.
        if (holder is Clearable) {
            holder.clear()
        }
    }

    fun setViewType(newValue: SearchResultLayout) {
        val layoutSwitched = viewType != newValue
        if (layoutSwitched) {
            notifyDataSetChanged()
            viewType = newValue
        }
    }

    fun applyMetadataToViewModels() {
        for (viewModel in viewModelsByType.values) {
            viewModel.bindMetadata(metadata)
        }
    }

    /**
     * Defaults report false for both flags; the models shown here override them with fixed values.
     */
    interface ResultViewModel : ViewTypeFactory<RecyclerView.ViewHolder> {
        fun bindMetadata(metadata: AuctionSearchMetadata)

        override fun isPlaceholder(): Boolean = false

        override fun isExpandable(): Boolean = false
    }

    /**
     * A row shown ahead of the results while isEmptyState is true; header rows say so through
     * isActive.
     */
    interface SortableViewModel : ResultViewModel {
        /**
         * Defaults to isActive, which is false unless overridden, so a model that overrides
         * neither is never inserted.
         */
        val isEmptyState: Boolean
            get() = isActive

        val isActive: Boolean
            get() = false

        val isLoading: Boolean
            get() = false

        val isAlwaysVisible: Boolean
            get() = false

        val sortOrder: Int

        fun updateWithResults(resultList: List<out ResultViewModel>)
    }

    /**
     * Sorts in ascending sortOrder; the casts throw if anything other than a SortableViewModel is
     * compared.
     */
    private class ViewModelOrderComparator : Comparator<Any> {
        override fun compare(first: Any, second: Any): Int {
            val firstInt = (first as SortableViewModel).sortOrder
            val secondInt = (second as SortableViewModel).sortOrder

            return compareValues(firstInt, secondInt)
        }
    }
}
