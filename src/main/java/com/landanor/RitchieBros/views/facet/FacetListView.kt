/*
 * Abstract base for facet views made of a title, a list of items and a bottom spacer. Subclasses
 * call bindItems to record how many items are visible and whether a "see all" entry is needed.
 * Callers set a SeeAllListener to react when it is chosen.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import app.facet.AbstractFacet
import com.landanor.RitchieBros.R
import facet.FacetView

abstract class FacetListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FacetView(context, attrs, defStyleAttr) {

    /**
     * Each child view is looked up by id on first access, so the layout holding title, list and
     * bottom_space must already be inflated; NONE skips locking, so access must stay on one
     * thread.
     */
    internal val titleView: AppCompatTextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.title) }
    internal val listView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.list) }
    internal val bottomSpace: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<Space>(R.id.bottom_space) }

    internal var seeAllFlag: Boolean = false
    internal var seeAllViewListenerClickListener:SeeAllListener? = null

    private var visibleCount: Int = 0

    /**
     * Example: 7 items with limit 5 sets seeAllFlag to true, while exactly 5 leaves it false
     * because the test is strictly greater.
     */
    protected fun bindItems(dataList: List<*>, count: Int, limit: Int) {
        visibleCount = count
        // "See all" is offered only when there are more items than the limit
        seeAllFlag = dataList.size > limit
    }

    interface SeeAllListener {
        fun onSeeAllClicked(facetsBase: AbstractFacet<*>)
    }
}
