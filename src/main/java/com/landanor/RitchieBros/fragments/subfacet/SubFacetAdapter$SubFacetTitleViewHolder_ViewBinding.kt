/*
 * Finds the title view as an AppCompatTextView and assigns it to the title holder's field at
 * construction. unbind releases the holder once and throws IllegalStateException if called again.
 */
package com.landanor.RitchieBros.fragments.subfacet

import butterknife.internal.Utils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import butterknife.Unbinder
import com.landanor.RitchieBros.R

class `SubFacetAdapter$SubFacetTitleViewHolder_ViewBinding`(target: SubFacetAdapter.SubFacetTitleViewHolder, view: View) : Unbinder {

    private var target: SubFacetAdapter.SubFacetTitleViewHolder? = target

    init {
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", AppCompatTextView::class.java)
    }

    override fun unbind() {
        target ?: throw IllegalStateException("Bindings already cleared.")
        target = null
    }
}
