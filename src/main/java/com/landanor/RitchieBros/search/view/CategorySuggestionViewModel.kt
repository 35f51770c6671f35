/*
 * Builds the category suggestion row from the subcategories in the search metadata. Each
 * subcategory becomes a filter option, the list is sorted, and the row is active only when more
 * than one option results. bindMetadata also stores the metadata's click debouncer, which
 * createView hands to the view holder, so bindMetadata must run before createView. Later result
 * updates do not affect the row.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import app.di.AppConfig
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.SortableViewModel
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.isNullOrEmpty
import com.landanor.RitchieBros.views.inflate
import app.search2.SearchFilterListener
import app.search2.SearchFilterOption

class CategorySuggestionViewModel(private val clickListener: SearchFilterListener) : SortableViewModel {
    override var isLoading: Boolean = false
        private set
    override var isActive: Boolean = false
    /**
     * Created on the first bind that has subcategories and reused after that; a bind without
     * subcategories leaves its old contents in place.
     */
    lateinit var list: MutableList<SearchFilterOption>
        private set
    var savedState: Parcelable? = null
    /**
     * Set only by bindMetadata; reading it in createView before any bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var throttledOnClickHandler: ClickDebouncer
    override val isAlwaysVisible: Boolean = true
    override val sortOrder: Int = 210
    override val type: Int = sortOrder
    var isShown: Boolean = true
        private set

    override fun bindMetadata(metadata: AuctionSearchMetadata) {
        val subCategories = metadata.subCategories
        throttledOnClickHandler = metadata.throttledOnClickHandler
        // Any saved view state is dropped on every bind.
        savedState = null
        val isEmpty = isNullOrEmpty(subCategories)
        var hasChoices = false
        if (!isEmpty) {
            if (!::list.isInitialized) {
                list = ArrayList()
            }
            list.clear()
            if (subCategories != null) {
                for (subCategory in subCategories) {
                    list.add(
                        SearchFilterOption(
                            subCategory.label,
                            subCategory.name,
                            subCategory.itemCount,
                            subCategory.imageUrl
                        )
                    )
                }
            }
            // Orders options by the part of value before the first '^', or by the whole value if
            // there is no '^'. Low-priority categories go after all others, and within each group
            // larger counts come first. For example, normal options with counts 5 and 12 give 12 -
            // 5 = 7, so the 12 goes first, and a low-priority option with count 40 still goes
            // after both.
            val categoryComparator = { one: SearchFilterOption, two: SearchFilterOption ->
                val oneCategory = one.value.split('^').firstOrNull()
                val twoCategory = two.value.split('^').firstOrNull()
                if (isLowPriorityCategory(oneCategory) && !isLowPriorityCategory(twoCategory)) {
                    1
                } else if (!isLowPriorityCategory(oneCategory) && isLowPriorityCategory(twoCategory)) {
                    -1
                } else {
                    // both low priority or both not: more items first
                    two.count - one.count
                }
            }
            list.sortWith(categoryComparator)
            // the suggestion is only active with more than one subcategory
            if (list.size > 1) {
                hasChoices = true
            }
        }
        isActive = hasChoices
    }

    override fun updateWithResults(resultList: List<out ResultViewModel>) {
        // do nothing, this is independent from search data
    }

    override fun createView(context: Context, parent: ViewGroup): CategorySuggestionViewHolder {
        val view =
            context.inflate(R.layout.search_result_category_filter_suggestion, parent)
        return CategorySuggestionViewHolder(
            view,
            context,
            clickListener,
            throttledOnClickHandler
        )
    }

    companion object {
        private fun isLowPriorityCategory(category: String?): Boolean {
            return AppConfig.isLowPriorityCategory(category)
        }
    }
}
