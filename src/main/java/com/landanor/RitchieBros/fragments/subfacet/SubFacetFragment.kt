/*
 * Shows one facet's values in a list inside a dialog and, when the facet is a SortFacet, adds an
 * ascending/descending button pair inflated from a stub. The facet, title, position and
 * single-select flag are set through the setters before the view is built. setFacet also keeps a
 * snapshot of the facet's state, which a forced close writes back. Accepting the close runs a
 * search with the manager's filters and keeps the dialog open while it runs, stepping state
 * through normal, search started and final. The search callbacks post a sticky FacetManagerEvent
 * and dismiss the dialog, and EventBus delivers single-selection events only between view creation
 * and destruction.
 */
package com.landanor.RitchieBros.fragments.subfacet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.push.BaseFragment
import app.search.SearchViewModel
import app.facet.AbstractFacet
import app.facet.FacetListener
import app.facet.FacetState
import app.facet.SortFacet
import app.facet.SortOption
import app.di.AppComponent
import app.search3.FacetManagerEvent
import app.network.errors.ExceptionActionLog
import analytics3.ApiMethod
import app.viewmodel.operation.SilentResourceCallback
import app.sdk.AppSdk
import app.widget.FacetScrollHelper

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.fragments.subfacet.SubFacetAdapter.SelectionMode
import com.landanor.RitchieBros.fragments.subfacet.SubFacetAdapter.SingleSelectionModeEvent
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.search.data.SearchInputParams
import com.landanor.RitchieBros.search.data.SearchResponse
import com.landanor.RitchieBros.widget.FacetScrollingViewBehavior

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * As the parent BaseDialogFragment's close guard, it is asked through onForceClose and
 * onAcceptanceClose whether to block a close; returning true keeps the dialog open.
 */
class SubFacetFragment : BaseFragment(), BaseDialogFragment.CloseGuard, FacetScrollingViewBehavior.OffsetListener {
    @BindView(R.id.apply)
    lateinit var apply: AppCompatButton
    @BindView(R.id.apply_bar)
    lateinit var applyBar: View
    @BindView(R.id.apply_progress)
    lateinit var applyProgress: ProgressBar
    @BindView(R.id.recycler_view)
    lateinit var subList: RecyclerView
    private var adapter: SubFacetAdapter? = null

    // @formatter:off
    private var singleSelect = false
    /**
     * Set when a search starts; together with state == STATE_START_SEARCH it makes onForceClose
     * refuse to close.
     */
    private var searchPending = false
    /**
     * Holds one of the STATE_ constants and only moves forward: NORMAL, then START_SEARCH, then
     * FINAL_SEARCH.
     */
    private var state = 0
    private var descending = false

    private lateinit var facet: AbstractFacet<*>

    /**
     * Snapshot of the facet's state taken in setFacet; onForceClose restores it to drop edits made
     * on this screen.
     */
    private var facetValue: FacetState? = null

    private lateinit var searchViewModel: SearchViewModel

    private var ascendingButton: AppCompatButton? = null
    private var descendingButton: AppCompatButton? = null

    /**
     * Passed to the adapter as is; stays -1 unless setPosition was called.
     */
    private var position = -1

    private var facetTitle = ""

    /**
     * onCreateView switches this to SINGLE_SELECT when singleSelect is set.
     */
    private var selectionMode = SelectionMode.MULTI_SELECT
    // @formatter:on

    private fun updateSortButtons(sortDescending: Boolean, callCallback: Boolean) {
        // BEST_MATCH has no direction, so both buttons are disabled with the light background and
        // descending is left as it was.
        if ((facet as SortFacet).sortOption === SortOption.BEST_MATCH) {
            disableBestMatchButton(ascendingButton!!)
            disableBestMatchButton(descendingButton!!)
        } else {
            descending = sortDescending
            // The button for the current direction is disabled and drawn as selected, so only the
            // opposite one can be tapped; sortDescending=true disables descending and enables
            // ascending.
            if (sortDescending) {
                enableSortButton(ascendingButton!!)
                disableSortButton(descendingButton!!)
            } else {
                disableSortButton(ascendingButton!!)
                enableSortButton(descendingButton!!)
            }
            // Only the click handlers pass true; the facet listener and onCreateView pass false,
            // so redrawing the buttons never changes the sort direction.
            if (callCallback) {
                (facet as SortFacet).sortOption = (facet as SortFacet).sortOption.switchDir()
            }
        }
    }

    private fun disableSortButton(button: AppCompatButton) {
        button.isEnabled = false
        button.setBackgroundResource(R.drawable.bg_facet_sort_selected_large)
    }

    private fun enableSortButton(button: AppCompatButton) {
        button.isEnabled = true
        button.setBackgroundResource(R.drawable.bg_facet_sort_large)
    }

    private fun disableBestMatchButton(button: AppCompatButton) {
        button.isEnabled = false
        button.setBackgroundResource(R.drawable.bg_facet_sort_large_light)
    }

    override fun getScreenName(): String = "search-filter"

    /**
     * Refuses to close only while this fragment's search is running; otherwise it rolls the facet
     * back to the snapshot and lets the close go ahead. facetValue must be non-null here, so
     * setFacet has to have run.
     */
    override fun onForceClose(fragment: Fragment): Boolean {
        if (fragment === this) {
            if (searchPending && state == STATE_START_SEARCH) {
                return true
            }
            facet.setState(facetValue!!)
        }
        return false
    }

    /**
     * @return the facet
     */
    fun getFacet(): AbstractFacet<*> {
        return facet
    }

    /**
     * @param title the title to set
     */
    fun setFacetTitle(title: String) {
        facetTitle = title
    }

    /**
     * @param pos the selected position
     */
    fun setPosition(pos: Int) {
        position = pos
    }

    /**
     * @param ss the single select to set
     */
    fun setSingleSelect(ss: Boolean) {
        singleSelect = ss
    }

    @Subscribe
    fun handleSingleSelectionUpdate(event: SingleSelectionModeEvent) {
        // A modified selection takes the same path as the Apply button; an unmodified one pops the
        // dialog with the flag set to true.
        if (event.modified) {
            onClickApply()
        } else if (parentFragment is BaseDialogFragment) {
            (parentFragment as BaseDialogFragment).popOrDismiss(true, this)
        }
    }

    /**
     * @param newFacet the facet to set
     */
    fun setFacet(newFacet: AbstractFacet<*>) {
        facet = newFacet
        // Before onCreateView the adapter is null, so this call is skipped and onCreateView hands
        // the facet to the new adapter instead.
        facetValue = newFacet.getState()
        adapter?.setFacet(newFacet)
        if (newFacet is SortFacet) {
            val concreteFacet: SortFacet = newFacet
            // Redraws the sort buttons from the facet whenever its modified flag changes.
            concreteFacet.setListener(object : FacetListener {
                override fun onFacetChanged(facet: AbstractFacet<*>) = Unit
                override fun onFacetModifiedChanged(facet: AbstractFacet<*>, modified: Boolean) {
                    updateSortButtons((facet as SortFacet).sortOption.isDescending, false)
                }

                override fun onFacetVisibilityChanged(facet: AbstractFacet<*>, visible: Boolean) = Unit
            })
        }
    }

    override fun onAcceptanceClose(fragment: Fragment): Boolean {
        if (fragment !== this) {
            return false
        }
        // The first acceptance starts the search and returns true so the dialog stays open. Repeat
        // attempts during the request are refused as well. Once a callback sets
        // STATE_FINAL_SEARCH, the next call returns false and the close proceeds.
        when (state) {
            STATE_NORMAL -> {
                state = STATE_START_SEARCH
                searchPending = true
                // The Apply button becomes an empty, disabled button with a spinner, and the
                // adapter is disabled so the selection can't change mid-request.
                apply.isEnabled = false
                apply.setText("")
                applyProgress.visibility = View.VISIBLE
                adapter!!.disable()

                // Takes the filters from the facet's whole manager, with default aggregations and
                // no max count.
                val searchParams = SearchInputParams()
                        .applyFacets(facet.manager)
                        .useDefaultAggregations()
                        .removeMaxCount()
                        .buildSearchParams()

                searchViewModel.search(searchParams, object : SilentResourceCallback<SearchResponse>(this, ApiMethod.Search) {
                    override fun onSuccess(value: SearchResponse, e: ApiException?) {
                        // Posted sticky so subscribers that register later still receive it;
                        // onCreate clears any leftover event of this type.
                        FacetManagerEvent(facetManager = facet.manager).postSticky()
                        state = STATE_FINAL_SEARCH
                        (parentFragment as BaseDialogFragment).popOrDismiss(false, this@SubFacetFragment)
                    }

                    override fun onError(response: SearchResponse?, exception: ApiException, exceptionActionLog: ExceptionActionLog) {
                        //On error, restore facets enabled
                        FacetManagerEvent(facetsEnabled = true).postSticky()
                        state = STATE_FINAL_SEARCH
                        (parentFragment as BaseDialogFragment).popOrDismiss(true, this@SubFacetFragment)
                    }
                })
                return true
            }
            STATE_START_SEARCH -> return true
            STATE_FINAL_SEARCH -> return false
        }
        // Reached only if state holds a value outside the three constants.
        throw IllegalStateException()
    }

    @OnClick(R.id.apply)
    fun onClickApply() {
        if (parentFragment is BaseDialogFragment) {
            (parentFragment as BaseDialogFragment).popOrDismiss(false, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drops a sticky FacetManagerEvent left by an earlier search so it isn't delivered again.
        EventBus.getDefault().removeStickyEvent(FacetManagerEvent::class.java)
        val appContainer: AppComponent? = (requireActivity().application as RBApp).component
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // Throws if the application's component is null.
        searchViewModel.initFromComponent(appContainer!!)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_subfacet, container, false)

        // facet is lateinit, so setFacet must be called before the view is created or this throws.
        if (facet is SortFacet) {
            val stub = view.findViewById<View>(R.id.stub_sort_panel) as ViewStub
            val sortPanelView = stub.inflate()

            ascendingButton = sortPanelView.findViewById(R.id.ascending)
            ascendingButton!!.setOnClickListener { updateSortButtons(false, true) }
            descendingButton = sortPanelView.findViewById(R.id.descending)
            descendingButton!!.setOnClickListener { updateSortButtons(true, true) }

            // Draws the starting button state from the facet without flipping the direction.
            updateSortButtons((facet as SortFacet).sortOption.isDescending, false)
        }

        // Binds the lateinit views used below; the sort buttons are looked up by hand from the
        // inflated stub instead.
        ButterKnife.bind(this, view)

        if (singleSelect) {
            selectionMode = SelectionMode.SINGLE_SELECT
        }

        // Immediate single-select mode has no Apply bar.
        if (selectionMode === SelectionMode.SINGLE_SELECT_IMMEDIATE) {
            applyBar.visibility = View.GONE
        }

        // Setting recycler view
        val lm = LinearLayoutManager(activity)
        subList.layoutManager = lm
        subList.itemAnimator = DefaultItemAnimator()

        // The adapter is rebuilt with each new view, using the selection mode, position and title
        // set beforehand.
        adapter = SubFacetAdapter(requireContext(), selectionMode, position, facetTitle)
        adapter!!.setFacet(facet)
        subList.adapter = adapter

        apply.text = getText(R.string.cta_apply)
        apply.contentDescription = "facet.apply"

        // The spinner shows only during a search started from onAcceptanceClose.
        applyProgress.visibility = View.GONE

        // This is registered once per view; the matching EventBus.getDefault().x call runs in onDestroyView.
        EventBus.getDefault().register(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the facet from the adapter once the view is gone.
        adapter?.clearFacet()

        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()

        AppSdk.onScreenStarted(view!!, this)
        FacetScrollHelper.attach(requireView(), this)
    }

    /**
     * Moves the apply bar against the scroll offset, so an offset of -40 gives translationY 40;
     * grid layouts leave the bar in place.
     */
    override fun onOffsetChanged(behavior: FacetScrollingViewBehavior, verticalOffset: Int) {
        if (!resources.getBoolean(R.bool.is_grid_view)) {
            applyBar.translationY = (-verticalOffset).toFloat()
        }
    }

    /**
     * Values of state, in the order the fragment passes through them.
     */
    companion object {
        private const val STATE_NORMAL = 0
        private const val STATE_START_SEARCH = 1
        private const val STATE_FINAL_SEARCH = 2
    }
}
