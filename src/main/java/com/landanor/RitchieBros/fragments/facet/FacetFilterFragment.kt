/*
 * Shows the search filter facets in a list inside a dialog, passes each facet edit to the injected
 * presenter and keeps the Apply button in step with the result count. The presenter calls back
 * through showLoading, showFacets, hideLoading, showError and showResultsPending. showFacets hands
 * the new list to the adapter and registers facetListener on the response's facet manager, so that
 * later edits come back through onFacetChanged and run the search again. Results that arrive from
 * a sub-facet screen are kept as LastSuccessfulResult, which the error fallback and
 * onAcceptanceClose both depend on. withSearchConfig must run before onCreate, because onCreate
 * reads originalSearchConfig with !!.
 */
package com.landanor.RitchieBros.fragments.facet

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.push.BaseFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.common.list.BaseListFragment
import com.landanor.RitchieBros.event.FilterCancelEvent
import com.landanor.RitchieBros.event.UpdateSearchResultEvent
import com.landanor.RitchieBros.fragments.subfacet.RegionFacetFragment
import com.landanor.RitchieBros.fragments.subfacet.SubFacetFragment
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.search.data.SearchInputParams
import com.landanor.RitchieBros.search.data.SearchResponse
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.facet.CategoryNestedCheckboxFacetView
import com.landanor.RitchieBros.views.facet.FacetListView
import com.landanor.RitchieBros.views.facet.RegionNestedCheckboxFacetView
import com.landanor.RitchieBros.views.facet.SerialNumberFacetView
import com.landanor.RitchieBros.widget.FacetScrollingViewBehavior
import app.network.errors.ErrorAction
import errors.Callback
import app.network.errors.ErrorCategory
import app.network.errors.ErrorDisplay
import app.network.errors.ErrorDisplayHandler
import app.network.errors.ExceptionActionLog
import app.network.errors.ExceptionHandler
import app.network.errors.MessageProvider
import app.facet.AbstractFacet
import app.facet.FacetField
import app.facet.FacetListener
import app.facet.FacetState
import app.facet.FacetTree
import app.facet.RangeFacet
import app.facet.RegionNestedCheckboxFacet
import app.facet.SearchTermFacet
import app.facet.SliderFacet
import app.facet.SortFacet
import app.search3.FacetAdapter
import app.search3.FacetFilterView
import app.search3.FacetPresenter
import app.search3.FacetViewFactory
import app.search3.SearchConfig
import app.focus.FocusController
import app.focus.FieldTextEvent
import app.focus.ItemFacetEvent
import app.focus.ListFacetEvent
import app.auth.UserSessionManager
import formatting.format
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.search.SearchViewModel

/**
 * Implements the listener interfaces that the adapter, the facet views and the scroll behavior
 * call back into. Opening sub-facets, applying and closing only act when the parent fragment is a
 * BaseDialogFragment.
 */
class FacetFilterFragment : BaseFragment(),
    FacetFilterView<AbstractFacet<*>>,
    FacetListView.SeeAllListener,
    CategoryNestedCheckboxFacetView.NestedCheckboxItemClickListener,
    RegionNestedCheckboxFacetView.RegionSelectListener,
    FacetScrollingViewBehavior.OffsetListener,
    View.OnClickListener,
    BaseDialogFragment.CloseGuard {

    @Inject
    lateinit var notificationBuilder: ToastNotificationBuilder

    @Inject
    lateinit var facetFilterPresenter: FacetPresenter

    @Inject
    lateinit var loginManager: UserSessionManager

    @Inject
    lateinit var statusViewHandler: StatusViewHandler

    /**
     * Set by showResultsPending and cleared first thing in showFacets. While it is true,
     * hideLoading keeps Apply disabled and resetApplyState shows the pending text.
     */
    private var resultsPending: Boolean = false
    /**
     * Stays false until the first showFacets call finishes. Until then showFacets seeds the
     * category breadcrumbs and showError routes errors to the paging handler rather than
     * exceptionHandler.
     */
    private var initialLoadDone = false
    private var adapter: FacetAdapter? = null
    private var linearLayoutManager: SafeLinearLayoutManager? = null
    private var searchViewModel: SearchViewModel? = null
    /**
     * Holds the total from the last showFacets call that did not clear, and is zeroed by
     * showResultsPending. resetApplyState enables Apply only when it is above zero.
     */
    private var resultCount: Int = 0
    /**
     * Assigned only when showFacets receives a sub-facet result. The error fallback and
     * onAcceptanceClose dereference it with !!, so both need such a result to have arrived first.
     */
    private var lastSuccessfulResult: LastSuccessfulResult? = null
    /**
     * A weak reference, so this fragment does not keep a closed sub-facet screen alive. showFacets
     * pushes the updated facet into it only while it is visible.
     */
    private var subFacetRef: WeakReference<SubFacetFragment>? = null
    /**
     * The facet last changed or opened. showFacets scrolls back to it and showLoading refreshes
     * its row.
     */
    private var lastFacet: AbstractFacet<*>? = null
    /**
     * The pixel top of lastFacet's row when it last changed, used as the offset for
     * scrollToPositionWithOffset.
     */
    private var scrollOffset = 0

    /**
     * Its parent id list seeds the category breadcrumbs on the first load and is rewritten from
     * the selection in onAcceptanceClose.
     */
    private var originalSearchConfig: SearchConfig? = null

    private val screenTitle: String by lazy(LazyThreadSafetyMode.NONE) {
        getString(R.string.facets)
    }

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.applyBar) lateinit var applyBar: View
    @BindView(R.id.emptyview) lateinit var emptyView: View
    @BindView(R.id.apply) lateinit var apply: AppCompatButton
    @BindView(R.id.apply_progress_bar) lateinit var applyProgress: ProgressBar

    /**
     * Added to each response's facet manager in showFacets. hideRefocus removes it from the last
     * successful result's manager before a child screen opens.
     */
    private val facetListener: FacetListener = object : FacetListener {
        override fun onFacetVisibilityChanged(facet: AbstractFacet<*>, visible: Boolean) {
        }

        override fun onFacetModifiedChanged(facet: AbstractFacet<*>, modified: Boolean) {
        }

        // Records the changed facet and its row's top so showFacets can scroll back to it after
        // the list is replaced. The row view is null when it is off screen, and the previous
        // offset is then kept. The search then runs again with the facets' current states.
        override fun onFacetChanged(facet: AbstractFacet<*>) {
            adapter!!.notifyFacetChanged(facet)
            lastFacet = facet
            val index = adapter!!.indexOfFacet(facet)
            val rowView = linearLayoutManager!!.findViewByPosition(index)
            if (rowView != null) {
                scrollOffset = rowView.getTop()
            }
            facetFilterPresenter.setSort(null, facet.manager)
        }
    }

    /**
     * Starts true so that the first onStart asks the presenter to load. onChildClosed sets it
     * again after a sub-facet or region screen closes, and onStart clears it once it has been
     * passed on.
     */
    private var needsRefresh = true

    /**
     * Active only between onResume and onPause. attachFocusHandler gives it this fragment and the
     * progress bar to take focus.
     */
    private val focusHandler = FocusController()

    /**
     * Passed to handleFocusChange by both focus subscribers, and shows Apply enabled with the
     * clear text.
     */
    private val onFocusReset = fun() {
        apply.isEnabled = true
        apply.setText(R.string.clear_text)
    }

    /**
     * Handles errors only before the first load completes, through errorDisplayHandler. The first
     * callback refreshes the presenter and the second hides loading.
     */
    private val pagingHandler: BaseListFragment.DataLoader by lazy {
        BaseListFragment.DataLoader(requireContext(),
            getScreenName(),
            object : MessageProvider {
                override fun getMessage(context: Context, apiException: ApiException): String {
                    return context.getString(R.string.unable_to_retrieve_info)
                }
            },
            R.string.items,
            statusViewHandler,
            object : Callback {
                override fun run() {
                    facetFilterPresenter.refresh(true)
                }
            },
            object : Callback {
                override fun run() {
                    hideLoading()
                }
            }, loginManager)
    }

    /**
     * Handles errors once the first load is done. Its display shows a connection warning toast and
     * offers no actions. The added action puts back the last sub-facet result: the Apply text with
     * that total, the facet states saved under "last_valid", and that facet list in the adapter.
     */
    private val exceptionHandler: ExceptionHandler by lazy {
        val context = requireContext()
        val errorDisplay: ErrorDisplay = object : ErrorDisplay(object : MessageProvider {
            override fun getMessage(context: Context, apiException: ApiException): String {
                return context.getString(R.string.network_error_check_connection)
            }
        }) {
            override fun reset() {
            }

            override fun getDisplayActions(context: Context, category: ErrorCategory, apiException: ApiException): Set<ErrorAction> {
                showError(R.string.network_error_check_connection, "warning")
                return emptySet()
            }
        }

        // On failure, fall back to the last result that loaded successfully
        ErrorDisplayHandler(context, errorDisplay, null).addAction { _, _ ->
            apply.isEnabled = true
            apply.setText(
                formatResultCount(
                    lastSuccessfulResult!!.result.totalAmount
                )
            )
            lastSuccessfulResult!!
                .result
                .facetManager
                .restoreStates("last_valid")
            adapter!!.updateFacets(lastSuccessfulResult!!.newList, lastSuccessfulResult!!.orderByStates)
            adapter!!.clearSelectedFacet()
            emptySet()
        }
    }

    /**
     * Opens with no selected position, an empty title, and single select only when the facet is a
     * SortFacet.
     */
    override fun onSeeAllClicked(facetsBase: AbstractFacet<*>) = onSubFacetOpen(facetsBase)

    override fun onItemClick(facet: FacetTree, itemPosition: Int) {
        // The title comes from index itemPosition - 1, while the sub-facet receives itemPosition
        // itself; for example item 3 takes title 2. Tree items always open in single select.
        onSubFacetOpen(facet, itemPosition, facet.titleProvider.getTitle(itemPosition - 1), true)
    }

    override fun getScreenName(): String = "search-filter"

    override fun getTitle(): String = screenTitle

    /**
     * Skipped when the fragment is not visible. Apply is blanked and disabled while the progress
     * bar shows, and the row of the last changed facet is redrawn.
     */
    override fun showLoading(front: Boolean?) {
        if (isHiddenFromUser) return
        apply.isEnabled = false
        apply.text = ""
        progressBarVisible()
        lastFacet?: return
        adapter!!.notifyFacetChanged(lastFacet!!)
    }

    override fun allowsBack(): Boolean {
        return true
    }

    override fun showFacets(
        newList: List<AbstractFacet<*>>,
        orderByStates: Map<String, FacetState>,
        result: SearchResponse,
        fromSubfacet: Boolean,
        shouldClear: Boolean
    ) {
        // Scrolling is stopped before the list is replaced, so a running fling does not act on
        // stale rows.
        resultsPending = false
        recyclerView.stopScroll()

        val subFacetFragment = subFacetRef?.get()
        // This runs before the visibility check, so a visible child screen gets the updated facet
        // even when this fragment returns early.
        if (fromSubfacet && subFacetFragment != null && subFacetFragment.isVisible) {
            val updatedFacet = result.facetManager.getFacetByField(subFacetFragment.getFacet().fieldName)
            subFacetFragment.setFacet(updatedFacet!!)
        }

        if (isHiddenFromUser) return

        // On the first load only, each parent id entry is split on commas into one breadcrumb
        // level; for example ["a,b","c"] becomes [{a,b},{c}]. Every key built from the head value
        // and those levels is then applied.
        if (!initialLoadDone) {
            val facet = result.facetManager[FacetField.CATEGORY]
            if (facet != null) {
                val categoryFacet = facet as FacetTree
                val categoryIdsInUserData: ArrayList<HashSet<String>> = ArrayList(originalSearchConfig!!.getParentIdList().size)
                for (i in 0 until originalSearchConfig!!.getParentIdList().size) {
                    val id = originalSearchConfig!!.getParentIdList().get(i)
                    categoryIdsInUserData.add(id.split(",").toHashSet())
                }
                categoryFacet.breadcrumbs = categoryIdsInUserData

                if (categoryIdsInUserData.isNotEmpty()) {
                    for (path in FacetTree.buildKeys(categoryFacet.getHeadValue(), categoryFacet.breadcrumbs)) {
                        categoryFacet.apply(path, true)
                    }
                }
            }
        }

        adapter!!.updateFacets(newList, orderByStates)

        // Only sub-facet results become the fallback, and constructing LastSuccessfulResult saves
        // the states under "last_valid".
        if (fromSubfacet) {
            lastSuccessfulResult = LastSuccessfulResult(newList, orderByStates, result)
        }
        result.facetManager.listeners.add(facetListener)
        // When clearing, resultsPending is now true, so the hideLoading that follows leaves Apply
        // disabled with the working text.
        if (shouldClear) {
            resultCount = 0
            showResultsPending()
            hideLoading()
        } else {
            resultCount = result.facetManager.totalCount
            // For example, a count of 1 uses the singular string and any other count, 0 included,
            // uses the plural one.
            apply.setText(formatResultCount(resultCount))
        }
        // Restores the edited or opened facet to the same pixel offset it had before the list was
        // replaced. Position -1 means the facet is no longer listed, and no scroll happens then.
        lastFacet?.let {
            recyclerView.stopScroll()
            val position = adapter!!.indexOfFacet(it)
            if (position >= 0) {
                linearLayoutManager!!.scrollToPositionWithOffset(position, scrollOffset)
            }
        }

        initialLoadDone = true
    }

    override fun onRegionSelected(region: RegionNestedCheckboxFacet) {
        openRegionFacet(region)
    }

    /**
     * A closing child only marks a refresh. Closing this fragment posts FilterCancelEvent. Both
     * paths return false.
     */
    override fun onForceClose(targetFragment: Fragment): Boolean {
        if (targetFragment != this) {
            onChildClosed(targetFragment)
            return false
        }

        FilterCancelEvent().postToDefault()
        return false
    }

    override fun hideLoading() {
        // Focus moves off the input fields before the visibility check, so it moves even when the
        // fragment is hidden.
        emptyView.requestFocus()
        if (isHiddenFromUser) return
        // Apply is enabled only when nothing is pending and the last sub-facet result has a
        // positive total. Until such a result exists, it stays disabled here.
        apply.isEnabled = !resultsPending && lastSuccessfulResult != null
                && lastSuccessfulResult!!.result.totalAmount > 0
        progressBarGone()
        adapter!!.clearSelectedFacet()
    }

    /**
     * The status action clears all facets through the presenter.
     */
    override fun showNoResults() {
        if (isHiddenFromUser) return
        statusViewHandler.showStatus(
            StatusViewHandler.StatusAction(R.string.empty_list_message, R.string.clear_text) { facetFilterPresenter.clear() }
        )
    }

    override fun showError(textResId: Int, toastType: String) {
        notificationBuilder.show(getString(textResId), "warning")
    }

    /**
     * Before the first load, the status view is attached to this view's grandparent and the paging
     * handler shows the error. After it, exceptionHandler falls back to the last successful
     * result.
     */
    override fun showError(e: Throwable, exceptionActionLog: ExceptionActionLog) {
        if (isHiddenFromUser) return

        if (!initialLoadDone) {
            statusViewHandler.setParentGroup(requireView().parent.parent as ViewGroup)
            errorDisplayHandler().handle(e, exceptionActionLog)
        } else {
            exceptionHandler.handle(e, exceptionActionLog)
        }
    }

    /**
     * Rebuilds the parent id list from the category breadcrumbs, one comma-joined entry per level;
     * for example [{a},{c}] gives "a" and "c". An empty first level takes the selection at depth
     * 0, which is also added to that level. At max depth 3 the selection value is appended as
     * well. The search parameters are then rebuilt from the last successful response's facets and
     * query and posted in UpdateSearchResultEvent. This needs lastSuccessfulResult to be set.
     */
    override fun onAcceptanceClose(targetFragment: Fragment): Boolean {
        if (targetFragment != this) {
            onChildClosed(targetFragment)
            return false
        }

        val response = lastSuccessfulResult!!.result
        val facet = response.facetManager[FacetField.CATEGORY]
        if (facet != null) {
            originalSearchConfig!!.getParentIdList().clear()
            val categoryFacet = facet as FacetTree
            if (categoryFacet.selectionValue != null) {
                categoryFacet.breadcrumbs.filterNotNull().forEachIndexed { index, selectedOptions ->
                    var category = selectedOptions.joinToString(",")
                    if (category.isEmpty() && index == 0) {
                        category = categoryFacet.getSelectedAtDepth(0) ?: ""
                        categoryFacet.breadcrumbs[0].add(category)
                    }

                    if (category.isNotEmpty()) {
                        originalSearchConfig!!.getParentIdList().add(category)
                    }
                }

                if (categoryFacet.dataManager.maxDepth == 3) {
                    originalSearchConfig!!.getParentIdList().add(facet.selectionValue!!)
                }
            }
        }

        val searchInputParams: SearchInputParams = originalSearchConfig!!.toSearchInputParams()

        val facets = response.facetManager
        searchInputParams.resetFilters()
        searchInputParams.applyFacets(facets)
        searchInputParams.withFreeText(
            response.query
        )

        RegionNestedCheckboxFacet.helper.setSearchPending(false)
        UpdateSearchResultEvent(
            response,
            searchInputParams.buildSearchParams(),
            originalSearchConfig!!.getParentIdList(),
            true
        ).postToDefault()
        return false
    }

    override fun onClick(v: View) {
        // If a field still had text waiting, this tap only dispatches it, and a second tap is
        // needed to apply.
        if (focusHandler.dispatchPending()) return
        if (parentFragment is BaseDialogFragment) {
            /* Facet Apply Action */
            RBApp.analyticsTracker().sendReviewEvent("filter_action") {
                put("screen_name", getScreenName())
            }

            (parentFragment as BaseDialogFragment).popOrDismiss(false, this)
        }
    }

    /**
     * The order matters: bindFragment injects the presenter, so applySelection must follow it.
     * originalSearchConfig must already be set by withSearchConfig.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        FragmentArgs.inject(this)
        val applicationComponent = (requireActivity().application as RBApp).appComponent()
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java).initFromComponent(applicationComponent!!)
        FacetFilterComponent.builder()
            .dependencies(applicationComponent)
            .module(FacetViewFactory(this, this, searchViewModel!!))
            .build()
            .bindFragment(this)
        facetFilterPresenter.applySelection(originalSearchConfig!!)
        statusViewHandler.setIcon(
            StatusViewHandler.StatusIcon().setIconRes(R.drawable.no_results)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val content: ViewGroup = inflater.inflate(R.layout.facet_filter_fragment, container, false) as ViewGroup
        content.clipChildren = false
        // attachFocusHandler uses applyProgress, so it must run after ButterKnife has bound the
        // views.
        ButterKnife.bind(this, content)
        apply.setOnClickListener(this)
        linearLayoutManager = SafeLinearLayoutManager(requireContext())
        recyclerView.layoutManager = linearLayoutManager

        val itemDecoration =
            DividerItemDecoration(recyclerView.context, (linearLayoutManager as SafeLinearLayoutManager).orientation)
        itemDecoration.setDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.list_divider_1dp)!!)
        recyclerView.addItemDecoration(itemDecoration)

        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = FacetAdapter(
            recyclerView.context,
            focusHandler,
            this,
            this,
            this)
        recyclerView.adapter = adapter
        attachFocusHandler()
        return content
    }

    override fun onPause() {
        super.onPause()
        focusHandler.unregister()
    }

    override fun onResume() {
        super.onResume()
        focusHandler.register()
    }

    /**
     * Restores the adapter listeners that onStop cleared. attachScrollBehavior needs this view's
     * parent to be a FrameLayout whose params carry a FacetScrollingViewBehavior.
     */
    override fun onStart() {
        super.onStart()
        if (adapter!!.seeAllViewListener == null) {
            adapter!!.seeAllViewListener = this
        }
        if (adapter!!.categoryListener == null) {
            adapter!!.categoryListener = this
        }

        attachScrollBehavior(this)

        facetFilterPresenter.setLoading(needsRefresh)
        needsRefresh = false
    }

    /**
     * Stops the presenter and detaches the adapter listeners, so no callbacks reach the fragment
     * while it is stopped.
     */
    override fun onStop() {
        facetFilterPresenter.stop()
        adapter!!.seeAllViewListener = null
        adapter!!.categoryListener = null
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLotNumberFacetFocus(event: ItemFacetEvent) {
        // For a range facet, text that differs from both the formatted and the raw start value is
        // applied on a later main-loop pass. Otherwise the Apply state is reset and the keyboard
        // is hidden.
        focusHandler.handleFocusChange(event, onFocusReset) { facet, config ->
            if (facet is RangeFacet) {
                if (config != null
                    && (config.text != facet.startValue.format() && config.text != facet.startValue.getValue().toString())) {
                    Handler(Looper.getMainLooper()).post { updateLotField(config, facet) }
                    return@handleFocusChange
                }
            }

            resetApplyState()
            Handler(Looper.getMainLooper()).post { hideKeyboard() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSerialNumberFacetFocus(event: ListFacetEvent) {
        // Text from the serial field that differs from the current search term is written back on
        // a later pass. Any other event only resets the Apply state.
        focusHandler.handleFocusChange(event, onFocusReset) { facet, config ->
            // Only the serial field's own text: a rebound lot number row posts its (empty) text too.
            if (facet is SearchTermFacet && config != null && config.id == SerialNumberFacetView::class.java.simpleName && config.text != facet.searchTerm) {
                Handler(Looper.getMainLooper()).post { facet.searchTerm = config.text }
            } else {
                resetApplyState()
            }
        }
    }

    /**
     * Marks results as pending, so that hideLoading and resetApplyState keep Apply disabled until
     * showFacets clears the flag.
     */
    override fun showResultsPending() {
        resultCount = 0
        apply.setText(R.string.working)
        apply.isEnabled = false
        resultsPending = true
    }

    /**
     * Keeps searchConfig.copy() rather than the caller's object, and returns this so the call can
     * be chained. It must be called before onCreate.
     */
    fun withSearchConfig(searchConfig: SearchConfig): FacetFilterFragment {
        originalSearchConfig = searchConfig.copy()
        return this
    }

    override fun onOffsetChanged(behavior: FacetScrollingViewBehavior, offset: Int) {
        // Only when the landscape resource is false, the apply bar moves up by the offset; for
        // example an offset of 40 gives translationY -40.
        if (!resources.getBoolean(R.bool.landscape)) {
            applyBar.translationY = (-offset).toFloat()
        }
    }

    /**
     * Does nothing unless the parent is a BaseDialogFragment. lastFacet is recorded so showFacets
     * can scroll back later, and facetListener is detached from the last result's manager. The
     * child is registered in the dialog's listeners before it is shown.
     */
    private fun onSubFacetOpen(facet: AbstractFacet<*>, selected: Int = -1, selectedToken: String = "", withCode: Boolean = facet is SortFacet) {
        val fragment = parentFragment
        if (fragment is BaseDialogFragment) {
            lastFacet = facet
            expandAppBar()
            hideRefocus()

            SubFacetFragment().also { subFacetFragment ->
                subFacetRef = WeakReference(subFacetFragment)
                subFacetFragment.setFacet(facet)
                subFacetFragment.setPosition(selected)
                subFacetFragment.setFacetTitle(selectedToken)
                subFacetFragment.setSingleSelect(withCode)
                fragment.listeners.add(subFacetFragment)
                fragment.showChild(subFacetFragment, true)
            }
        }
    }

    /**
     * Follows the same steps as onSubFacetOpen, but for the region screen, which gets the region
     * facet bound to it.
     */
    private fun openRegionFacet(region: RegionNestedCheckboxFacet) {
        if (parentFragment is BaseDialogFragment) {
            lastFacet = region
            expandAppBar()
            hideRefocus()
            RegionFacetFragment().also {
                it.bindFacet(region)
                (parentFragment as BaseDialogFragment).listeners.add(it)
                (parentFragment as BaseDialogFragment).showChild(it, true)
            }
        }
    }

    private fun onChildClosed(targetFragment: Fragment) {
        // Only sub-facet and region screens trigger a reload on the next onStart.
        if (targetFragment is SubFacetFragment || targetFragment is RegionFacetFragment) {
            needsRefresh = true // back from sub-level
        }
    }

    private fun attachFocusHandler() {
        focusHandler.fragment = this
        focusHandler.focusStealer = applyProgress
    }

    private fun formatResultCount(count: Int): String {
        return resources.getString(if (count == 1) R.string.result_found else R.string.results_found,
            count.toString())
    }

    /**
     * The DataLoader must be an ErrorDisplayHandler, or this cast throws.
     */
    private fun errorDisplayHandler(): ErrorDisplayHandler {
        return pagingHandler as ErrorDisplayHandler
    }

    private val isHiddenFromUser: Boolean
        get() = !isVisible

    private fun progressBarVisible() {
        applyProgress.visibility = View.VISIBLE
    }

    private fun progressBarGone() {
        applyProgress.visibility = View.GONE
    }

    private fun expandAppBar() {
        // Requires this view's grandparent to be a CoordinatorLayout that contains app_bar_layout.
        val coordinatorLayout = requireView().parent.parent as CoordinatorLayout
        coordinatorLayout.findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)
    }

    private fun hideRefocus() {
        // Only the last successful result's manager loses the listener. Managers from other
        // responses keep it.
        lastSuccessfulResult?.result
            ?.facetManager?.listeners?.remove(facetListener)
    }

    /**
     * Leaves Apply alone while the progress bar shows a request in flight. Pending results show the
     * pending state; a zero count reads "0 results found" with Apply disabled.
     */
    private fun resetApplyState() {
        if (applyProgress.visibility != View.VISIBLE) {
            if (resultsPending) {
                showResultsPending()
            } else {
                apply.isEnabled = resultCount > 0
                apply.text = formatResultCount(resultCount)
            }
        }
    }

    private fun hideKeyboard() {
        FocusController.hideSoftKeyboard(requireContext(), apply)
    }

    private fun updateLotField(config: FieldTextEvent, facet: RangeFacet) {
        // Non-empty text must parse as a Float and becomes the start value. Empty text resets the
        // facet, redraws its row and resets Apply. The keyboard is hidden in both cases.
        if (config.text.isNotEmpty()) {
            facet.onValueChanged(
                SliderFacet.ValueType.TYPE_START, config.text.toFloat())
        } else {
            facet.resetValues()
            adapter!!.notifyItemChanged(adapter!!.indexOfFacet(facet))
            resetApplyState()
        }

        hideKeyboard()
    }

    private fun attachScrollBehavior(fragment: FacetFilterFragment) {
        // Sets this fragment as the behavior's listener, so that onOffsetChanged receives the
        // scroll offsets.
        val params =
            (fragment.requireView().parent as FrameLayout).layoutParams as CoordinatorLayout.LayoutParams
        (params.behavior as FacetScrollingViewBehavior).listener = fragment
    }

    private class SafeLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        /**
         * An IndexOutOfBoundsException during layout is printed and that layout pass is dropped
         * instead of being thrown.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    private data class LastSuccessfulResult(
        val newList: List<AbstractFacet<*>>,
        val orderByStates: Map<String, FacetState>,
        val result: SearchResponse
    ) {

        /**
         * Creating the object is what takes the snapshot, and the error fallback restores from the
         * same "last_valid" key.
         */
        init {
            // Saved so the facets can be restored if a later request fails
            result.facetManager.saveStates("last_valid")
        }
    }
}
