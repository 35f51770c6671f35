/*
 * Shows the result count summary and filter count badge of the search sub-toolbar. bind first
 * renders the counts from the metadata. It then routes clicks on the filter container through the
 * metadata's debouncer to the sub-toolbar listener's onHeaderClicked; with no listener a click
 * does nothing.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.views.ViewUtils
import app.search2.SearchItemViewHolder

class SummaryViewHolder(itemView: View, private val context: Context) :
    SearchItemViewHolder(itemView) {
    @BindView(R.id.sub_tool_bar_summary_result_count)
    lateinit var summaryResultView: TextView

    @BindView(R.id.sub_tool_bar_filter_container)
    lateinit var filterContainerViewHolder: LinearLayout

    @BindView(R.id.filters_count)
    lateinit var filterCountView: TextView

    init {
        // Fills the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this, itemView)
    }

    private fun renderSummary(metadata: AuctionSearchMetadata) {
        // The empty state shows a zero count and hides the filter controls, but leaves the
        // summary's visibility as an earlier bind set it.
        if (metadata.isEmptyState) {
            summaryResultView.text = context.getString(R.string.search_result_messages, "0")
            ViewUtils.hide(filterContainerViewHolder)
            ViewUtils.hide(filterCountView)
            return
        }
        val itemCount = metadata.resultCount
        val filterCount = metadata.filterCount
        val summary: String
        // Only exactly one result uses the singular message; 0 and 2 or more use the plural one.
        summary = if (itemCount == 1) {
            context.getString(R.string.search_single_result_message, itemCount.toString())
        } else {
            context.getString(R.string.search_result_messages, itemCount.toString())
        }
        summaryResultView.text = summary
        if (itemCount == 0) {
            summaryResultView.visibility = View.GONE
            filterCountView.visibility = View.GONE
        } else {
            summaryResultView.visibility = View.VISIBLE
            // For example, 3 results and 0 filters show the plural summary and the filter
            // container but no badge.
            if (filterCount == 0) {
                filterCountView.visibility = View.GONE
            } else {
                filterCountView.visibility = View.VISIBLE
                filterCountView.text = filterCount.toString()
            }
        }
        filterContainerViewHolder.visibility = if (itemCount == 0) View.GONE else View.VISIBLE
    }

    override fun bind(metadata: AuctionSearchMetadata, viewModel: ResultViewModel) {
        renderSummary(metadata)
        metadata.bindClickAction(
            filterContainerViewHolder
        ) { metadata.subToolBarClickListener?.onHeaderClicked() }
    }
}
