/*
 * Lets the user switch the search results between standard, compact and list layouts with three
 * image buttons. The button of the current layout is kept disabled and is enabled again when
 * another layout is picked. The holder tracks the current layout itself, starting from the one
 * passed in, and tells the listener about each change; bind does not use the metadata.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import app.search2.SearchItemViewHolder
import app.search2.SearchResultLayout
import app.search2.ViewTypeListener

class ViewTypeTabViewHolder(
    itemView: View,
    private val context: Context,
    private var viewType: SearchResultLayout,
    private val onViewTypeSwitchListener: ViewTypeListener
) : SearchItemViewHolder(itemView) {
    @BindView(R.id.standard_layout_image)
    lateinit var standard: ImageView

    @BindView(R.id.compact_layout_image)
    lateinit var compact: ImageView

    @BindView(R.id.list_layout_image)
    lateinit var list: ImageView

    init {
        ButterKnife.bind(this, itemView)
        standard.setOnClickListener { view: View? ->
            selectViewType(
                this,
                SearchResultLayout.Standard
            )
        }
        compact.setOnClickListener { view: View? ->
            selectViewType(
                this,
                SearchResultLayout.Compact
            )
        }
        list.setOnClickListener { view: View? -> selectViewType(this, SearchResultLayout.List) }
        setViewTypeEnabled(viewType, false)
    }

    override fun bind(metadata: AuctionSearchMetadata, viewModel: ResultViewModel) {
        // do nothing
    }

    private fun selectViewType(holder: ViewTypeTabViewHolder, type: SearchResultLayout) {
        // Clicking the layout that is already chosen does nothing, so the listener hears only real
        // changes.
        val previousType = holder.viewType
        if (previousType != type) {
            // The listener runs before the holder updates, so viewType still holds the previous
            // layout during the call.
            holder.onViewTypeSwitchListener.onViewTypeChanged(previousType, type)
            holder.setViewTypeEnabled(holder.viewType, true)
            holder.setViewTypeEnabled(type, false)
            holder.viewType = type
        }
    }

    private fun setViewTypeEnabled(type: SearchResultLayout, enabled: Boolean) {
        // This when is used as a value and has no else branch, so these three cases cover every
        // SearchResultLayout value.
        val selectedImage: ImageView = when (type) {
            SearchResultLayout.Standard -> {
                standard
            }

            SearchResultLayout.Compact -> {
                compact
            }

            SearchResultLayout.List -> {
                list
            }
        }
        selectedImage.isEnabled = enabled
    }
}
