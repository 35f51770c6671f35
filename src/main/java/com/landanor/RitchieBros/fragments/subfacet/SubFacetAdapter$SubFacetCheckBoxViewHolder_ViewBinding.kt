package com.landanor.RitchieBros.fragments.subfacet

import Z3.c_2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import butterknife.Unbinder
import com.landanor.RitchieBros.R

/**
 * Fills checkBoxText, checkBox and checkBoxContainer from the views with matching ids. unbind only
 * drops the target, and a second unbind throws.
 */
class `SubFacetAdapter$SubFacetCheckBoxViewHolder_ViewBinding`(target: SubFacetAdapter.SubFacetCheckBoxViewHolder, view: View) : Unbinder {

    private var target: SubFacetAdapter.SubFacetCheckBoxViewHolder? = target

    init {
        target.checkBoxText = c_2.d(view, R.id.checkbox_text, "field 'checkBoxText'", TextView::class.java)
        target.checkBox = c_2.d(view, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox::class.java)
        target.checkBoxContainer = c_2.d(view, R.id.checkbox_container, "field 'checkBoxContainer'", ViewGroup::class.java)
    }

    override fun unbind() {
        target ?: throw IllegalStateException("Bindings already cleared.")
        target = null
    }
}
