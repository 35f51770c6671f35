/*
 * Connects a SubFacetCheckBoxViewHolder to its views: at construction it finds checkbox_text,
 * checkbox and checkbox_container in the given view with the expected types and assigns them to
 * the holder's fields, failing if one is missing. unbind only releases the holder reference, and a
 * second call throws IllegalStateException.
 */
package com.landanor.RitchieBros.fragments.subfacet

import butterknife.internal.Utils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import butterknife.Unbinder
import com.landanor.RitchieBros.R

class `SubFacetAdapter$SubFacetCheckBoxViewHolder_ViewBinding`(target: SubFacetAdapter.SubFacetCheckBoxViewHolder, view: View) : Unbinder {

    private var target: SubFacetAdapter.SubFacetCheckBoxViewHolder? = target

    init {
        target.checkBoxText = Utils.findRequiredViewAsType(view, R.id.checkbox_text, "field 'checkBoxText'", TextView::class.java)
        target.checkBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox::class.java)
        target.checkBoxContainer = Utils.findRequiredViewAsType(view, R.id.checkbox_container, "field 'checkBoxContainer'", ViewGroup::class.java)
    }

    override fun unbind() {
        // The holder's fields keep their views; only this adapter-side reference is cleared.
        target ?: throw IllegalStateException("Bindings already cleared.")
        target = null
    }
}
