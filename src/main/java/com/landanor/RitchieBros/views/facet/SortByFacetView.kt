/*
 * Facet row that shows the chosen sort option as its subtitle and, when tapped, passes its
 * SortFacet to the SeeAllListener. setFacet must run before anything reads facet, which is
 * lateinit.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.facet.SortFacet
import com.landanor.RitchieBros.R
import facet.FacetView

class SortByFacetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FacetView(context, attrs, defStyleAttr) {
    private lateinit var facet: SortFacet
    private val subtitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.subcategory) as TextView }
    var seeAllViewListener: FacetListView.SeeAllListener? = null

    fun setFacet(facet: SortFacet) {
        this.facet = facet
        this.facet.manager.listeners.let {
            it.add(this@SortByFacetView)
        }
        bindFacet(facet)
    }

    private fun bindFacet(facet: SortFacet) {
        // sortOption supplies a string resource id, which is resolved against this view's context.
        subtitle.text = context.getString(facet.sortOption.stringId)
        // The listener is read at click time, so it can be assigned after setFacet; while it is
        // null, a tap does nothing.
        setOnClickListener {
            seeAllViewListener?.onSeeAllClicked(facet)
        }
    }
}
