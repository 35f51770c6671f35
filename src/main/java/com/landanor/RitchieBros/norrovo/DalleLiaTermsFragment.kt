/*
 * Shows terms and conditions in the priority-bid flow, with the presenter injected in onCreate by
 * the same Dagger setup as the other screens. Confirming on the apply bar calls presenter.pause().
 * The presenter answers through BidView callbacks: errors replace the adapter items, a rejection
 * stops loading, and a placed bid routes the terms toggle to presenter.setActive. The title is
 * built from the bid context's equipment item. On destroy, the list's web view item is released.
 */
package com.landanor.RitchieBros.norrovo

import android.content.Context
import android.os.Bundle
import android.view.View
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper
import app.di.FeatureFlags
import app.listing.ItemType
import app.listing.ListItem2
import app.listing.WebViewItem
import app.dalleLia.ActivatableBidComponent
import app.dalleLia.BidView
import app.dalleLia.BidViewProvider
import app.search.EquipmentLabelFormatter

/**
 * Priority bid screen showing the terms and conditions to accept.
 */
class DalleLiaTermsFragment : BaseSimpleListDalleLiaFragment(), BidView {
    override fun getLayoutId(): Int = R.layout.fragment_priority_bid_terms

    override lateinit var presenter: ActivatableBidComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerDalleLiaComponent.builder()
            .setModule((requireActivity().applicationContext as RBApp).component)
            .setComponent(BidViewProvider(this, this))
            .build()
            .onBidChanged(this)
        super.onCreate(savedInstanceState)
    }

    override fun bindViews(view: View) {
        applyBarHelper = (DalleLiaApplyBarHelper(
            view,
            if(FeatureFlags.UseSiteWideTermsAndConditions.booleanValue) R.string.app_confirm else R.string.pb_confirm_terms_accept,
            "pb.confirm.terms.accept.btn"
        ) {
            presenter.pause()
        })
        applyBarHelper.hideTermsCheckbox()
    }

    override fun showBidRejected() =
        applyBarHelper.stopLoading()

    /**
     * The list is replaced wholesale by a mutable copy of the given models, not merged with the
     * current items.
     */
    override fun showErrors(newModels: List<ListItem2>) =
        adapter.setItems(newModels.toMutableList())

    override fun showBidPlaced() =
        applyBarHelper.setTermsToggleListener { presenter.setActive(it) }

    // Releases the first web view item of the list, if there is one
    override fun onDestroy() {
        super.onDestroy()
        (adapter.items.firstOrNull { it.type == ItemType.WebView.ordinal } as? WebViewItem)?.destroy()
    }

    override fun getScreenName(): String = "prioity-bid-terms-and-conditions"

    override fun getLogTag(): String = "pb.cancel"

    override fun hasErrors(): Boolean = requireBidContext().hasValidationErrors()

    override fun getTitleProvider() = { context:Context ->
        when {
            // The context is null-checked first, so requireBidContext is only reached when a
            // context exists; without one, or when the item has no identifier, the title is an
            // empty string.
            getBidContext2() != null -> {
                requireBidContext().equipmentItem.takeIf { item -> EquipmentLabelFormatter.hasIdentifier(item) }?.let { item ->
                    EquipmentLabelFormatter.buildLabel(item, requireActivity(), multiline = false)
                } ?: ""
            }
            else -> ""
        }
    }
}
