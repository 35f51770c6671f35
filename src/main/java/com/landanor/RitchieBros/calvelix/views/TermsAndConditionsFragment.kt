/*
 * Shows a list of terms text in a dialog and lets the user accept it, or starts auction
 * registration instead when the arguments ask for it. onCreate injects dependencies before
 * super.onCreate. onCreateView builds the adapter and an apply bar whose tap runs acceptTerms and
 * then presenter.acceptTermsAndConditions. The bar starts with the terms checkbox hidden, an empty
 * label and next disabled, and the dialog title starts blank. prepareApplyBar reverses that state:
 * it stops loading, enables next and sets the accept label.
 */
package com.landanor.RitchieBros.calvelix.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper
import di.CalveLixComponent
import app.auction.entry.CalveLixModule
import entry.EnterAuctionFragment
import app.listing.ItemListAdapter
import app.listing.ListItem2

class TermsAndConditionsFragment : EnterAuctionFragment() {

    lateinit var adapter: ItemListAdapter

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    override fun showsBackButton() = false

    override fun layoutResId() = R.layout.fragment_pb_legal

    override fun screenName() = "terms-of-bidding"

    override fun titleProvider(): (Context) -> String {
        return {
            getString(R.string.enter_auction_title)
        }
    }

    override fun hasCloseButton() = false
    /**
     * Undoes the initial bar state from onCreateView: it stops loading, enables next and restores
     * the accept label that was blanked there.
     */
    override fun prepareApplyBar() {
        getApplyBar()?.stopLoading()
        getApplyBar()?.enableNext()
        (getApplyBar() as DalleLiaApplyBarHelper?)?.setLabelResource(R.string.pb_accept_button)
    }

    /**
     * Sets the dialog title that onCreateView blanked, then hands control to the presenter through
     * onViewReady.
     */
    fun showTermsText() {
        getDialogFragment().setTitle2(titleProvider()(requireContext()))
        presenter.onViewReady()
    }

    override fun onModelsChanged(newModels: List<ListItem2>) {
        // Rows are appended to whatever the adapter already holds.
        adapter.addItems(newModels)
    }

    override fun onCreate(bundle: Bundle?) {
        CalveLixComponent.builder()
            .appComponent((requireContext().applicationContext as RBApp).component)
            .module(CalveLixModule(this, this))
            .build()
            .inject(this)
        super.onCreate(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = super.onCreateView(inflater, group, bundle)
        adapter = ItemListAdapter(requireContext()).also {
            recyclerView.adapter = it
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setApplyBar(
            DalleLiaApplyBarHelper(
                view!!, R.string.pb_accept_button,
                "confirm.terms.accept.btn",
                { acceptTerms()
                    // acceptTerms runs before the presenter call, in the same tap.
                    presenter.acceptTermsAndConditions()}
            )
        )

        (getApplyBar() as DalleLiaApplyBarHelper?)?.run {
            hideTermsCheckbox()
            setLabelText("")
            disableNext()
        }
        // The title stays blank until showTermsText sets it; the registration path leaves it blank
        // here.
        getDialogFragment().setTitle2("")

        // Registration runs only when a bundle exists, holds the key and the value is true; a
        // missing bundle, a missing key or false all show the terms.
        if (arguments != null && arguments?.containsKey("userRequiresRegistration") == true && requireArguments().getBoolean("userRequiresRegistration")) {
            presenter.registerForAuction()
        } else {
            showTermsText()
        }
        return view
    }

    companion object
}
