/*
 * Shows a date heading row in the watchlist: bind casts the item to a WatchlistTitleViewModel and
 * copies its formatted date and content description into the one TextView that ButterKnife binds.
 */
package com.landanor.RitchieBros.watchlist.viewholders

import com.landanor.RitchieBros.R
import android.view.View
import android.widget.TextView
import app.adapter.AdapterItem
import app.adapter.ViewHolder
import app.di.ThrottledClickBinder
import app.watchlist.WatchlistAdapter
import butterknife.BindView
import butterknife.ButterKnife

class WatchlistTitleViewHolder internal constructor(itemView: View) :
    ViewHolder(itemView) {
    @BindView(R.id.title_date)
    lateinit var titleDate: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(
        metadata: ThrottledClickBinder,
        viewModel: AdapterItem,
    ) {
        // Smart-casts viewModel for the rest of the method
        viewModel as WatchlistAdapter.WatchlistTitleViewModel
        titleDate.text = viewModel.formattedDate
        // Screen readers get the view model's content description here instead of the formatted
        // date text.
        titleDate.contentDescription = viewModel.contentDescription
    }
}
