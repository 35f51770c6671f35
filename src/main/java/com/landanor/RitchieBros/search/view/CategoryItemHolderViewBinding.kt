/*
 * Wires CategoryItemHolder's two views by id and clears them again. The constructor looks up both
 * views and fails at once if either is missing. unbind() nulls the holder's fields and refuses a
 * second call, so the holder's non-null title and image getters throw afterwards.
 */
package com.landanor.RitchieBros.search.view

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView

// The class name follows ButterKnife's "<target class>_ViewBinding" lookup
class `CategorySuggestionViewHolder$CategoryItemHolder_ViewBinding`(target: CategorySuggestionViewHolder.CategoryItemHolder, source: View) : Unbinder {

    private var target: CategorySuggestionViewHolder.CategoryItemHolder? = null

    init {
        this.target = target

        target.titleView = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'title'", TextView::class.java)
        target.imageView = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'image'", FixedRatioRoundedImageView::class.java)
    }

    override fun unbind() {
        // Taking the target and clearing it first makes a repeated unbind throw instead of nulling
        // twice.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.titleView = null
        target.imageView = null
    }
}
