/*
 * Shows a list of accounts, lets the user pick one and confirm it, and keeps the apply bar's next
 * button enabled only while an account is selected. onCreate injects dependencies and gets the
 * view model before super.onCreate runs. onCreateView wires the adapter, apply bar and touch
 * interceptor, then either replays models cached in the view model or asks the presenter to load
 * accounts. Clicks toggle selection on ProfileItem rows, and confirmation locks the list and bar
 * through the submitting flag. The flag is cleared by resetSubmitting, and onResume then enables
 * the list again.
 */
package com.landanor.RitchieBros.calvelix.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper
import di.CalveLixComponent
import app.auction.entry.CalveLixModule
import entry.AccountSelectionViewModel
import entry.EnterAuctionFragment
import app.listing.ItemListAdapter
import app.listing.ListItem2
import app.listing.ProfileItem

class AccountSelectionFragment : EnterAuctionFragment() {

    // Swallows touches on the list while it is disabled
    private class TouchInterceptor : RecyclerView.OnItemTouchListener {

        /**
         * Returning true while the list is disabled routes the gesture to onTouchEvent, which does
         * nothing, so rows get no clicks during submission.
         */
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
            return !recyclerView.isEnabled
        }

        override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) = Unit
    }

    private lateinit var uiViewModel: AccountSelectionViewModel

    lateinit var adapter: ItemListAdapter

    /**
     * -1 means no account has been clicked; confirmSelection finds the row whose position equals
     * this value.
     */
    private var selectedAccountId = -1

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * Tracks whether the last-clicked row ended up selected; clicking the same row twice turns it
     * back to false.
     */
    private var selected = false

    /**
     * Set on confirmation and cleared only by resetSubmitting; while true, further confirms are
     * ignored and onResume keeps the list disabled.
     */
    private var submitting = false

    override fun showsBackButton() = true

    override fun layoutResId() = R.layout.fragment_account_selection

    override fun screenName() = "account-selection"

    override fun titleProvider(): (Context) -> String {
        return {
            getString(R.string.pb_bid_account)
        }
    }

    private fun setupPriorityBar() {
        (getApplyBar() as? DalleLiaApplyBarHelper)?.run {
            hideTermsCheckbox()
            disableNext()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Injection and the view model lookup both finish before super.onCreate, so both are in
        // place when the base class's onCreate runs.
        CalveLixComponent.builder()
            .appComponent((requireContext().applicationContext as RBApp).component)
            .module(CalveLixModule(this, this))
            .build()
            .inject(this)
        uiViewModel = ViewModelProvider(this).get(AccountSelectionViewModel::class.java)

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
                view!!, R.string.apply_bar_confirm,
                "pb.account.confirm",
                { confirmSelection() }
            )
        )
        // Runs after setApplyBar so the safe cast finds the new helper; next stays disabled until
        // an account is selected.
        setupPriorityBar()
        recyclerView.addOnItemTouchListener(TouchInterceptor())
        // Either restores cached rows or triggers a fresh load, so the list is filled after
        // recreation without reloading.
        refreshSelection()
        getDialogFragment().setTitle2(titleProvider()(context!!))

        return view
    }

    override fun hasCloseButton() = false

    /**
     * setupPriorityBar disables next first, and it is re-enabled only if a selection exists and no
     * submission is in flight.
     */
    override fun onResume() {
        setupPriorityBar()
        if (selected && !submitting) {
            updateApplyBar()
        }
        recyclerView.isEnabled = !submitting
        super.onResume()
    }

    override fun resetSubmitting() {
        submitting = false
    }

    /**
     * Caching the models in the view model lets refreshSelection replay them; resetApplyBar leaves
     * next disabled and stops loading.
     */
    override fun onModelsChanged(newModels: List<ListItem2>) {
        uiViewModel.models = newModels
        adapter.addItems(newModels)
        resetApplyBar()
    }

    /**
     * Example with rows at positions 0, 1 and 2, row 1 selected: clicking 2 selects row 2, clears
     * row 1 and sets selected to true; clicking 2 again sets selected to false and clears row 2.
     */
    override fun onAccountClicked(accountId: Int) {
        selectedAccountId = accountId
        adapter.items.forEach {
            if (it is ProfileItem) {
                if (it.position == accountId) {
                    selected = !it.selected
                    it.selected = selected
                } else if (it.selected) {
                    it.selected = false
                }
            }
        }
        // A full refresh covers the up to two rows whose flags changed in place.
        adapter.notifyDataSetChanged()
        updateApplyBar()
    }


    private fun resetApplyBar() {
        getApplyBar()?.stopLoading()
        getApplyBar()?.next?.isEnabled = false
    }

    private fun updateApplyBar() {
        if (selected) {
            getApplyBar()?.enableNext()
        } else {
            getApplyBar()?.disableNext()
        }
    }

    private fun refreshSelection() {
        if (uiViewModel.models.isNotEmpty()) {
            onModelsChanged(uiViewModel.models)
            // Needed because onModelsChanged disables next; this restores it from the kept
            // selection.
            updateApplyBar()
        } else {
            presenter.loadAccounts()
        }
    }


    /**
     * The submitting guard blocks a second confirm while one is in flight.
     */
    private fun confirmSelection() {
        if (!submitting) {
            getApplyBar()?.disableNext()
            getApplyBar()?.startLoading()
            submitting = true
            recyclerView.isEnabled = false

            // Looks the row up by position, the same key onAccountClicked stored, and hands its
            // account's uniqueId to the presenter.
            val account = adapter.items.find { item -> item is ProfileItem && item.position == selectedAccountId } as ProfileItem
            presenter.onAccountSelected(account.account.uniqueId)
        }
    }
}
