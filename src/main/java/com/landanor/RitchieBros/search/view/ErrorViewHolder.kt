/*
 * Renders an error row in the search results list: bind takes the ErrorViewModel, picks an icon
 * and a pair of message strings by its error type, and hands them together with the model's retry
 * callable to a StatusViewHandler that draws them into the item's statusViewContainer. Nothing is
 * drawn when either the error type or the retry action is null, which is the state ErrorViewModel
 * leaves after it clears itself.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.ErrorViewModel.ErrorType.ERROR_TYPE_0_RESULT
import com.landanor.RitchieBros.search.view.ErrorViewModel.ErrorType.ERROR_TYPE_OTHER
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.StatusViewHandler.StatusAction
import com.landanor.RitchieBros.views.StatusViewHandler.StatusIcon
import app.search2.SearchItemViewHolder

class ErrorViewHolder(itemView: View, private val context: Context) : SearchItemViewHolder(itemView) {
    private var statusViewHandler: StatusViewHandler? = null

    override fun bind(metadata: AuctionSearchMetadata, viewModel: ResultViewModel) {
        // The cast throws ClassCastException if this holder is bound to any other model, so it
        // relies on the adapter pairing view type 202 with ErrorViewModel.createView.
        val errorViewModel = viewModel as ErrorViewModel
        if (errorViewModel.retryAction == null || errorViewModel.errorType == null) {
            return
        }

        // A new handler is built on every bind, so a recycled holder does not reuse the handler
        // from its previous binding.
        statusViewHandler = StatusViewHandler()
        statusViewHandler!!.setContainerId(R.id.statusViewContainer)
        // Zero results get an empty-marketplace icon with saved-search text; any other error gets
        // the generic error icon and connection text, both wired to the same retry callable.
        when (errorViewModel.errorType) {
            ERROR_TYPE_0_RESULT -> {
                statusViewHandler!!.setIcon(
                    StatusIcon().setIconRes(R.drawable.ic_empty_marketplace)
                )
                val action = StatusAction(
                    R.string.saved_search_empty,
                    R.string.create_a_saved_search,
                    errorViewModel.retryAction
                )
                // itemView is cast to ViewGroup, so the inflated layout's root must be a ViewGroup
                // or this line throws.
                statusViewHandler!!.showAction(action, itemView as ViewGroup)
            }
            ERROR_TYPE_OTHER -> {
                statusViewHandler!!.setIcon(
                    StatusIcon().setIconRes(R.drawable.ic_error_line)
                )
                val action = StatusAction(
                    R.string.something_went_wrong,
                    R.string.connection_issue_explanation_activity_feed,
                    errorViewModel.retryAction
                )
                statusViewHandler!!.showAction(action, itemView as ViewGroup)
            }
            else -> {}
        }
    }
}
