/*
 * Renders a title row in a region list. render casts its listener to RegionListItem, then
 * bindTitle casts that to TitleListItem and copies its title into the bound TextView; metadata is
 * ignored.
 */
package com.landanor.RitchieBros.fragments.subfacet

import com.landanor.RitchieBros.R
import android.view.View
import android.widget.TextView

import app.region.list.RegionItemViewHolder
import app.region.list.RegionListItem
import app.region.list.TitleListItem

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.views.ViewTypeFactory

class TitleViewHolder(itemView: View) : RegionItemViewHolder(itemView) {
    @BindView(R.id.title)
    lateinit var title: TextView

    override fun render(metadata: Any, listener: ViewTypeFactory<*>) {

        bindTitle(metadata, listener as RegionListItem)
    }

    fun bindTitle(metadata: Any, viewModel: RegionListItem) {
        val titleVm = viewModel as TitleListItem

        title.text = titleVm.title
    }

    init {
        // Binds title when the holder is created, before any render call.
        ButterKnife.bind(this, itemView)
    }
}
